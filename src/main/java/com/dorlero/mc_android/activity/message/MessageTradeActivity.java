/*
 * Shows business messages in two phases: first all unread messages in one request, then, once none
 * are unread, read messages page by page. readState holds the phase and is shared by two methods.
 * loadData uses it to pick the READSTATE filter and the paging. handleResponse switches phase when
 * the unread reply is empty, and shows the empty view when a read reply is empty. Opening the
 * screen also clears this app's notifications.
 */
package com.dorlero.mc_android.activity.message;

import android.app.NotificationManager;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseListActivity;
import com.dorlero.mc_android.view.TitleBarView;

import app.adapter.MessageType;
import app.adapter.MessageListAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.api.CreditRequests;

import app.net.ApiResponse;

import app.util2.SafeJsonObject;
import app.util2.ResultCode;

public class MessageTradeActivity extends BaseListActivity {
	public CreditRequests requests;
	/**
	 * "0" while unread messages are fetched and "1" after the switch. Nothing in this class sets
	 * it back to "0", so later loads, including the one in onRestart, fetch read messages.
	 */
	public String readState = "0";

	@Override
	public final void handleResponse(Object event, ResultCode resultCode) {
		try {
			if (event instanceof ApiResponse) {
				ApiResponse response = (ApiResponse)event;
				JSONObject body = response.body;

				if (ApiResponse.isStatus1000Or1001(body)) {
					if ("MessageBusiness.queryTradeMessageList".equals(response.message)) {
						SafeJsonObject obj = (SafeJsonObject)body;
						JSONObject tempObj = obj.getSafeJsonObject("result");

						// Unread messages come first; once there are none, switch to read ones
						if ("0".equals(this.readState)) {
							JSONArray tempArr = tempObj.getJSONArray("dataList");

							if (tempArr.length() == 0) {
								// The phase is flipped before reloading so that loadData asks for
								// read messages. For example, an empty unread reply becomes a
								// request for the current page with 10 rows and READSTATE 1.
								this.readState = "1";
								this.loadData();
							} else {
								this.handleResponse(response);
							}
						} else {
							JSONArray tempArr = tempObj.getJSONArray("dataList");

							if (tempArr.length() == 0) {
								this.showEmptyView(true);
							} else {
								this.handleResponse(response);
							}
						}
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
	public final ArrayAdapter createAdapter() {
		this.listView.setDivider(null);

		final MessageListAdapter adapter = new MessageListAdapter(this, this.dataList, MessageType.TRADE_MSG);

		return adapter;
	}

	@Override
	public final void beforeInitView() {
		MessageListAdapter.addDisplayKeys(this.fieldNames);
	}

	@Override
	public final void loadData() {
		final JSONObject json = new JSONObject();
		final String mobile = androidx.media.UserSession.getInstance().getCustId();

		try {
			json.put("CUSTID", mobile);

			if ("0".equals(this.readState)) {
				json.put("READSTATE", "0");
				// Unread messages are requested as page 1 with up to 1000 rows, so they arrive in
				// one reply rather than following the list's page.
				this.requests.queryTradeMessageList(json, 1, 1000);
			} else {
				json.put("READSTATE", "1");
				this.requests.queryTradeMessageList(json, page, 10);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.applyThemeColor();
		this.requests = new CreditRequests(this, 15);

		TitleBarView titleBarView = (TitleBarView) findViewById(R.id.titleBarView);
		titleBarView.setTitle("业务消息");

		this.loadData();

		if (notificationManager == null) {
			notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
	    }

		// Clears every notification this app has posted, not only business message ones.
		notificationManager.cancelAll();
	}

	@Override
	public final void onRestart() {
		super.onRestart();
		this.loadData();
	}
}
