/*
 * Shows a paged list of common customers and lets the user delete one or open it. loadData sends
 * the list query, and handleResponse takes both the query reply and the delete reply. onRestart
 * runs loadData again each time the screen returns. When the FROM extra equals
 * DeptQualariaActivity, no context menu is attached, and a tap returns the row instead of opening
 * the detail page. Otherwise a long press offers delete: the chosen row is remembered in
 * selectedIndex and removed only when the server confirms.
 */
package com.dorlero.mc_android.activity.custFavorite;

import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.media.UserSession;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseListActivity;
import com.dorlero.mc_android.view.TitleBarView;

import app.adapter.ContactListAdapter;
import app.api.CreditRequests;
import app.api.RequestSender;
import app.net.ApiResponse;
import app.util2.ApiUrls;
import app.util2.ResultCode;
import app.util2.StringUtils2;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import ui.TextUtil;

/**
 * Lists the user's common customers. When opened from DeptQualariaActivity, a tapped row is
 * returned to the caller; otherwise it opens the detail page.
 */
public class MyCustFavoriteActivity extends BaseListActivity {

	/**
	 * Sender reused for every delete request; the list query builds its own sender in loadData.
	 */
	public CreditRequests favoriteBusiness = null;
	public String fromPage = "";
	/**
	 * Index into dataList of the row whose delete is pending. It is set in onContextItemSelected
	 * and read when the delete reply arrives, so it must still point at that row then.
	 */
	public int selectedIndex;

	@Override
	public final ArrayAdapter createAdapter() {
		listView.setDivider(null);
		return new ContactListAdapter(this, dataList, 1);
	}

	@Override
	public final void beforeInitView() {
		// Field names given to the base list class before the view is built; the detail page later
		// reads CUSTNO, CUSTID, CUSTNAME, MOBILE and CUSTLOGO from the row.
		TextUtil.addFieldNames(fieldNames, "CUSTID", "CUSTNO", "CUSTNAME", "MOBILE");
		fieldNames.add("REMARK");
		fieldNames.add("CUSTLOGO");
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// Null when no FROM extra is passed; the later checks call equals on the constant, so null
		// simply means normal mode.
		fromPage = intent.getStringExtra("FROM");
		TitleBarView title = (TitleBarView) findViewById(R.id.titleBarView);
		favoriteBusiness = new CreditRequests(this, 10);
		title.setTitle("常用客户");
		// In picker mode, for DeptQualariaActivity, no delete menu is offered, so rows can only be
		// chosen.
		if (!"DeptQualariaActivity".equals(fromPage)) {
			listView.setOnCreateContextMenuListener(this);
		}
		loadData();
	}

	@Override
	public final void onLoaded() {
		reload();
	}

	@Override
	public final void loadData() {
		try {
			// Asks for the current page with 20 rows per page; a failure while building the JSON
			// request is only logged.
			new CreditRequests(this, 18).queryCommonCustomers(page, 20, false);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void handleResponse(Object object, ResultCode resultCode) {
		try {
			if (object instanceof ApiResponse) {
				ApiResponse response = (ApiResponse) object;
				JSONObject body = response.body;
				// Status 1000 and 1001 both count as success; any other status shows the server's
				// msg text.
				if (ApiResponse.isStatus1000Or1001(body)) {
					if ("MyCustFavoriteBusiness.queryCustList".equals(response.message)) {
						handleResponse(response);
					}
					if ("CustomerBusiness.delCommonCustomer".equals(response.message)) {
						// Removes the row by the index saved when the menu item was picked, then
						// redraws without reloading from the server.
						dataList.remove(selectedIndex);
						adapter.notifyDataSetChanged();
					}
				} else {
					showMessage(body.getString("msg"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final boolean onContextItemSelected(MenuItem menuItem) {
		AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) menuItem.getMenuInfo();
		// List positions are one ahead of dataList, so position 1 maps to index 0; out-of-range
		// positions, such as 0, fall through to the default handling.
		int index = menuInfo.position - 1;
		if (index < 0 || index >= dataList.size()) {
			return super.onContextItemSelected(menuItem);
		}
		selectedIndex = index;
		Map favorite = (Map) dataList.get(selectedIndex);
		int menuId = menuItem.getItemId();
		// 1 is the id of the single delete item added in onCreateContextMenu.
		if (menuId == 1) {
			String custId = String.valueOf(favorite.get("CUSTID"));
			try {
				RequestSender sender = favoriteBusiness;
				JSONObject params = new JSONObject();
				params.put("CUSTID", custId);
				// Sends the customer id together with the session's customer id as the owner.
				params.put("OWNERCUSTID", UserSession.getInstance().getCustId());
				sender.sendRequest(params, ApiUrls.getUrl("URL_delCommonCustomer"), "CustomerBusiness.delCommonCustomer",
						false, false, false, false, false);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return super.onContextItemSelected(menuItem);
	}

	@Override
	public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		menu.add(0, 1, 0, "删除");
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int givenPos, long id) {
		// Same one-row offset as the context menu: a tap at position 1 reads dataList index 0.
		int position = givenPos - 1;
		if (position >= dataList.size()) {
			return;
		}
		Map item = (Map) dataList.get(position);
		if ("DeptQualariaActivity".equals(fromPage)) {
			Intent intent = new Intent();
			// Picker mode: the row map goes back to the caller as a JSON string under data, and
			// this screen closes.
			intent.putExtra("data", StringUtils2.toJsonString(item));
			setResult(RESULT_OK, intent);
			finish();
		} else {
			Intent intent = new Intent();
			intent.setClass(MyCustFavoriteActivity.this, MyCustFavoriteDetailActivity.class);// 创建Intent对象
			// 传递消息的标志，从列表当中传递的数据
			intent.putExtra("data", StringUtils2.toJsonString(item));
			startActivity(intent);
		}
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) { // 点击返回键
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public final void onRestart() {
		super.onRestart();
		// Reloads the list whenever the activity comes back after being stopped, so changes made
		// on other screens show up.
		loadData();
	}

}
