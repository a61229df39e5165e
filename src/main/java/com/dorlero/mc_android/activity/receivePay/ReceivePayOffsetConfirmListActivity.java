/*
 * Pages through the offset confirmations for the current customer, filtered by confirmState.
 * loadData posts CONFIRMSTATE, CUSTID, the base class's page and a fixed SHOWCOUNT of 10.
 * handleResponse forwards only the getOffsetConfirmList reply to the inherited overload. The
 * title-bar pop goes to DispatchClickListener 26, and tapping a row opens
 * ReceivePayOffsetConfirmDetailActivity with that row's ID.
 */
package com.dorlero.mc_android.activity.receivePay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;

import androidx.appcompat.app.MapListAdapter;
import androidx.appcompat.widget.ListItemClickListener;

import app.net.ApiResponse;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseListActivity;
import com.dorlero.mc_android.view.DropdownPopup;
import com.dorlero.mc_android.view.TitleBarView;

import util.ListUtils;

import java.util.Map;

import app.creditor.listener.DispatchClickListener;

import app.api.RequestSender;
import app.api.CreditRequests;

import org.json.JSONException;
import org.json.JSONObject;

import app.util2.ApiUrls;
import app.util2.ResultCode;

public class ReceivePayOffsetConfirmListActivity extends BaseListActivity {

	public Button filterButton = null;

	/**
	 * selectedIndex starts at 0, the position of "待确认" in these labels.
	 */
	public final String[] statusLabels = {"待确认", "全部"};

	public DropdownPopup dropdownPopup;

	/**
	 * Read on every loadData, so a new value takes effect on the next request.
	 */
	public String confirmState = "0";

	public int selectedIndex = 0;

	public final ListItemClickListener popupListener = new ListItemClickListener(7,
			ReceivePayOffsetConfirmListActivity.this);

	@Override
	public final void handleResponse(Object responseObj, ResultCode resultCode) {
		try {
			if (!(responseObj instanceof ApiResponse)) {
				return;
			}
			ApiResponse response = (ApiResponse) responseObj;
			JSONObject json = response.body;
			if (!ApiResponse.isStatus1000Or1001(json)) {
				showMessage(json.getString("msg"));
				return;
			}
			String msg = response.message;
			if ("ReceivePayBusiness.getOffsetConfirmList".equals(msg)) {
				handleResponse(response);
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void beforeInitView() {
		// Keys read from each row map, registered before the view is initialised.
		ListUtils.addAll(fieldNames, "ID", "OFFSETAMOUNT", "SIGNEXPIRETIME", "OFFSETNO");
		fieldNames.add("CONTRACTSTATENAME");
	}

	@Override
	public final void loadData() {
		String custId = androidx.media.UserSession.getInstance().getCustId();

		RequestSender request = new CreditRequests(this, 21);
		try {
			JSONObject object = new JSONObject();
			object.put("CONFIRMSTATE", confirmState);
			object.put("CUSTID", custId);
			// Ten rows are requested per page, whatever the list shows.
			object.put("CURRENTPAGE", page);
			object.put("SHOWCOUNT", 10);
			request.sendRequest(object, ApiUrls.getUrl("URL_getOffsetConfirmList"),
					"ReceivePayBusiness.getOffsetConfirmList", false, false, false, true, true);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		applyThemeColor();

		final TitleBarView titleBar = (TitleBarView) findViewById(R.id.include_top);
		titleBar.setTitle("抵销确认");

		filterButton = (Button) titleBar.findViewById(R.id.btn_filter_rp_bond_trf_res);

		titleBar.setPop(new DispatchClickListener(26,
				ReceivePayOffsetConfirmListActivity.this));

		loadData();
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// A row with no ID sends the string "null", which the detail screen then posts as its ID.
		Map map = (Map) dataList.get(position - 1);
		String recordId = String.valueOf(map.get("ID"));

		Intent intent = new Intent();
		intent.putExtra("ID", recordId);
		intent.setClass(ReceivePayOffsetConfirmListActivity.this, ReceivePayOffsetConfirmDetailActivity.class);
		startActivity(intent);
	}

	@Override
	public final ArrayAdapter createAdapter() {
		// Layout variant 11 of MapListAdapter, distinct from the declare list's 10.
		listView.setDivider(null); // 不显示分割线

		return new MapListAdapter(this, 0, dataList, 11);
	}
}
