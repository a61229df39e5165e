/*
 * Shows one of two message histories, group system history or business history, chosen by the
 * MessageType in the messageType extra. The type picks the title, the request loadData sends, and
 * the type handed to MessageListAdapter. handleResponse turns the group system reply's MESSAGE
 * array into result.dataList before the base list handling, and passes the business history reply
 * on unchanged. onDataLoaded then sorts each non-empty loaded list with IndexComparator.
 */
package com.dorlero.mc_android.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import compare.IndexComparator;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseListActivity;
import com.dorlero.mc_android.view.TitleBarView;

import java.util.Collections;
import java.util.List;

import app.adapter.MessageType;
import app.adapter.MessageListAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.api.CreditRequests;

import app.net.ApiResponse;

import app.util2.ResultCode;

public class MessageHistoryActivity extends BaseListActivity {
	public CreditRequests requests;
	public MessageType messageType;

	@Override
	public final void handleResponse(Object event, ResultCode resultCode) {
		try {
			if (event instanceof ApiResponse) {
				ApiResponse response = (ApiResponse)event;
				JSONObject body = response.body;

				if (ApiResponse.isStatus1000Or1001(body)) {
					// Unlike the live group system screen, only MESSAGE is copied here, so any
					// CLUSTERINVITE array in the reply is not added to dataList.
					if ("MessageBusiness.getHistoryClusterSystemList".equals(response.message)) {
						JSONObject obj = body.getJSONObject("result");
						JSONArray tempArr = new JSONArray();

						if (!obj.isNull("MESSAGE")) {
							JSONArray arr = obj.getJSONArray("MESSAGE");

							for(int index = 0; index < arr.length(); ++index) {
								tempArr.put(arr.get(index));
							}
						}

						obj.put("dataList", tempArr);

						handleResponse(response);
					} else if ("MessageBusiness.geHistorytTradeList".equals(response.message)) {
						handleResponse(response);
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

		final MessageListAdapter adapter = new MessageListAdapter(this, this.dataList, messageType);

		return adapter;
	}

	@Override
	public final void onDataLoaded(List list) {
		if (list != null && !list.isEmpty()) {
			IndexComparator comparator = new IndexComparator(10);
			Collections.sort(list, comparator);
		}
	}

	@Override
	public final void beforeInitView() {
		MessageListAdapter.addDisplayKeys(this.fieldNames);
	}

	@Override
	public final void loadData() {
		// With no type there is nothing to ask for, so no request is sent.
		if (this.messageType == null) {
			return;
		}

		try {
			requests.getMessageList(page, this.messageType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		Intent intent = this.getIntent();
		Bundle bundle = intent.getExtras();
		// Read before super.onCreate so that messageType is already set if base setup calls
		// createAdapter or loadData.
		this.messageType = (MessageType)bundle.get("messageType");

		super.onCreate(savedInstanceState);
		this.requests = new CreditRequests(this, 15);

		TitleBarView titleBarView = (TitleBarView) findViewById(R.id.titleBarView);
		String title = "";

		// Any type other than these two leaves the title empty.
		if (this.messageType == MessageType.HISTORY_CLUSTER_SYSTEM_MSG) {
			title = "群系统历史消息";
		}

		if (this.messageType == MessageType.HISTORY_TRADE_MSG) {
			title = "业务历史消息";
		}

		titleBarView.setTitle(title);

		this.loadData();
	}
}
