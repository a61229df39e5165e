/*
 * Shows one offset confirmation. onCreate reads the ID extra and requests its detail.
 * handleResponse passes the reply's "result" object to showOffsetConfirmDetail, which turns the
 * OFFSETCONFIRMLIST object into a header map and "dataList" into row maps for an
 * OffsetRecordAdapter. It also keeps OFFSETREGID in offsetRegId. The title bar's right button is
 * wired to ActivityClickListener 3.
 */
package com.dorlero.mc_android.activity.receivePay;

import app.adapter.OffsetRecordAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import app.net.ApiResponse;

import app.clicks.ActivityClickListener;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;

import java.util.ArrayList;
import java.util.HashMap;

import app.api.CreditRequests;
import app.api.RequestSender;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util2.ApiUrls;
import app.util2.ResultCode;
import app.util2.SafeJsonObject;
import app.util2.StringUtils2;

public class ReceivePayOffsetConfirmDetailActivity extends BaseActivity {

	public static final int DEFAULT_INDEX;

	public String id = "";
	public ListView listView = null;

	public TitleBarView titleBar = null;

	public String offsetRegId = "";

	static {
		DEFAULT_INDEX = 0;
	}

	@Override
	public final void handleResponse(Object responseObj, ResultCode resultCode) {
		try {
			if (!(responseObj instanceof ApiResponse)) {
				return;
			}
			ApiResponse response = (ApiResponse) responseObj;
			JSONObject json = response.body;
			if (ApiResponse.isStatus1000Or1001(json)) {
				String msg = response.message;
				if ("ReceivePayBusiness.getOffsetConfirmDetail".equals(msg)) {
					json = response.body;
					// Assumes the body is a SafeJsonObject. Otherwise the ClassCastException is
					// caught and printed below, and nothing is shown.
					SafeJsonObject safeJsonObject = (SafeJsonObject) json;
					showOffsetConfirmDetail(safeJsonObject.getSafeJsonObject("result"));
				}
			} else {
				showMessage(json.getString("msg"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.rp_offset_confirm_detail);

		super.onCreate(savedInstanceState);

		final Intent intent = getIntent();
		id = intent.getStringExtra("ID");

		titleBar = (TitleBarView) findViewById(R.id.include_top);
		titleBar.setTitle("闭环抵销确认");
		titleBar.setRightButton("抵销合同", new ActivityClickListener(3, ReceivePayOffsetConfirmDetailActivity.this));
		listView = (ListView) findViewById(R.id.rp_list_view);

		RequestSender request = new CreditRequests(this, 21);
		try {
			JSONObject object = new JSONObject();
			object.put("ID", id);
			request.sendRequest(object, ApiUrls.getUrl("URL_getOffsetConfirmDetail"),
					"ReceivePayBusiness.getOffsetConfirmDetail", false, false, false, true, true);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public final void showOffsetConfirmDetail(SafeJsonObject safeJsonObject) throws JSONException {
		// getJSONObject throws if OFFSETCONFIRMLIST is absent. optString leaves offsetRegId as ""
		// if OFFSETREGID is missing.
		JSONObject genaralInfo = safeJsonObject.getJSONObject("OFFSETCONFIRMLIST");
		offsetRegId = genaralInfo.optString("OFFSETREGID");

		HashMap headerMap = StringUtils2.jsonToMap(genaralInfo);
		JSONArray array = safeJsonObject.getJSONArray("dataList");
		ArrayList info = StringUtils2.jsonArrayToList(array);
		OffsetRecordAdapter itemAdapter = new OffsetRecordAdapter(this, 0, info, 0);
		// The first two assignments are overwritten below. At the end, collapsed is true only when
		// there are no rows. With 0 rows, records becomes a one-item list holding just the header
		// map. With 3 rows, collapsed is false and records holds those 3 maps.
		itemAdapter.collapsed = true;
		itemAdapter.records = null;
		itemAdapter.headerMap = headerMap;
		itemAdapter.collapsed = info.isEmpty();
		if (info.isEmpty()) {
			itemAdapter.records = info;
			info.add(headerMap);
		} else {
			itemAdapter.records = info;
		}
		listView.setAdapter(itemAdapter);
		itemAdapter.notifyDataSetChanged();
	}
}
