/*
 * Lets the user mark one contact from a friend list as the choice for a new common customer.
 * onCreate turns off pull-to-load and pull-to-refresh, builds two request senders and wires the
 * title bar's done button to a ClickDispatcher; loadData then asks for the friend list. The reply
 * is saved in settingsPrefs under cacheKey and shown through fillFriendList. A tap marks one row
 * at a time with isSellect and records that row's FRIENDNAME and FRIENDCUSTNO. A successful
 * addCommonCustomer reply opens MyCustFavoriteActivity and closes this screen.
 */
package com.dorlero.mc_android.activity.custFavorite;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.media.UserSession;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseListActivity;
import com.dorlero.mc_android.view.TitleBarView;

import app.adapter.ContactListAdapter;
import app.api.CreditRequests;
import app.clicks.ClickDispatcher;
import app.net.ApiResponse;
import app.util2.ResultCode;
import app.util2.StringUtils2;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCustFavoriteAddActivity extends BaseListActivity {

	public CreditRequests favoriteBusiness;
	public CreditRequests friendBusiness = null;
	/**
	 * Index into dataList of the marked row, or -1 before any tap; onItemClick uses it to clear
	 * the old mark.
	 */
	public Integer selectedPos = -1;// 记录上一次选中的位置
	/**
	 * Name of the last tapped friend; a missing key becomes the text null through String.valueOf.
	 */
	public String friendName;// 成员姓名
	/**
	 * Number of the last tapped friend, filled the same way as friendName.
	 */
	public String friendCustNo;// 成员编号
	/**
	 * Recomputed in onCreate, so the key follows the current value of UserSession.getInstance().getCustId() rather than the
	 * value from when the class was first loaded.
	 */
	public static String cacheKey = UserSession.getInstance().getCustId() + "FenvaVoActivity_DATA";

	@Override
	public final ArrayAdapter createAdapter() {
		listView.setDivider(null);
		return new ContactListAdapter(this, dataList, 1);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		cacheKey = UserSession.getInstance().getCustId() + "FenvaVoActivity_DATA";
		favoriteBusiness = new CreditRequests(this, 10);
		friendBusiness = new CreditRequests(this, 8);
		// 设置标题
		TitleBarView title = (TitleBarView) findViewById(R.id.titleBarView);
		title.setTitle("添加常用客户");
		title.setRightBtn1("完成");
		title.getRightBtn1().setTextSize(18.0F);
		title.getRightBtn1().setOnClickListener(new ClickDispatcher(19, this));

		loadData();

	}

	@Override
	public final void loadData() {
		try {
			friendBusiness.queryFenvaVoFriends();
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public final void handleResponse(Object obj, ResultCode resultCode) {
		try {
			if (obj instanceof ApiResponse) {
				ApiResponse response = (ApiResponse) obj;
				JSONObject body = response.body;
				if (ApiResponse.isStatus1000Or1001(body)) {
					if ("CustFirendBusiness.QueryCustFirendFriendList".equals(response.message)) {
						JSONObject resultList = body.getJSONObject("result");
						// The raw result is stored before it is shown, keyed by customer id, so
						// different users on one device keep separate copies.
						settingsPrefs.edit().putString(cacheKey, resultList.toString()).apply();
						fillFriendList(resultList);

					}
					if ("CustomerBusiness.addCommonCustomer".equals(response.message)) {
						Intent intent = new Intent();
						intent.setClass(MyCustFavoriteAddActivity.this, MyCustFavoriteActivity.class);
						startActivity(intent);
						finish();
					}
				} else {
					if ("CustomerBusiness.addCommonCustomer".equals(response.message)) {
						showMessage(body.getString("msg"));
					} else {
						showMessage(body.getString("msg"));
					}
				}
				// Runs after every ApiResponse, success or failure, so the pull header is reset
				// either way.
				if (refreshableView != null) {
					refreshableView.resetHeader();
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void fillFriendList(JSONObject result) {
		try {
			dataList.clear();
			// isNull is true for a missing key as well as for a JSON null, so either case clears
			// the list instead of throwing.
			JSONArray tas = result.isNull("FRIENDLIST") ? new JSONArray() : result.getJSONArray("FRIENDLIST");
			dataList.addAll(StringUtils2.toMapList(tas));
			adapter.notifyDataSetChanged();
			// Counts list-view rows, not dataList entries, so a count of two or fewer is shown as
			// empty.
			showEmptyView(listView.getCount() <= 2);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int givenPos, long id) {

		int position = givenPos - 1;
		// Position 1 maps to dataList index 0.
		if (position >= dataList.size()) {
			return;
		}
		Map item = (Map) dataList.get(position);
		friendName = String.valueOf(item.get("FRIENDNAME"));
		friendCustNo = String.valueOf(item.get("FRIENDCUSTNO"));
		// Example: with row 0 marked, a tap at position 3 sets row 0 to 0, row 2 to 1, and
		// selectedPos to 2, so only one row stays marked.
		if (selectedPos != -1) {
			Map selectedItem = (Map) dataList.get(selectedPos);
			selectedItem.put("isSellect", "0");// 重置原来选中的位置
		}
		item.put("isSellect", "1");
		selectedPos = position;
		adapter.notifyDataSetChanged();

	}

}
