/*
 * Lists group system messages for the current page, with group invitations placed before ordinary
 * messages. loadData asks CreditRequests for the CLUSTER_SYSTEM_MSG list. handleResponse takes the
 * reply, folds its two arrays into result.dataList with mergeDataList, and passes the response on
 * to the base list handling, which MessageListAdapter displays. An accepted invitation reply
 * triggers a reload, and coming back to the screen loads again.
 */
package com.dorlero.mc_android.activity.message;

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

import app.listeners3.ActionClickListener;

import app.util2.ResultCode;

public class MessageClusterSystemActivity extends BaseListActivity {
	public CreditRequests requests;

	@Override
	public final void handleResponse(Object event, ResultCode resultCode) {
		try {
			if (event instanceof ApiResponse) {
				ApiResponse response = (ApiResponse)event;
				JSONObject body = response.body;

				if (ApiResponse.isStatus1000Or1001(body)) {
					if ("MessageBusiness.getClusterSystemList".equals(response.message)) {
						// mergeDataList must run first: it writes dataList into the same result
						// object held inside body, so the response passed on already carries the
						// merged list.
						mergeDataList(body);
						handleResponse(response);
					} else if ("MessageBusiness.insertAcceptClusterInvited".equals(response.message)) {
						reload();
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

		final MessageListAdapter adapter = new MessageListAdapter(this, this.dataList, MessageType.CLUSTER_SYSTEM_MSG);

		return adapter;
	}

	@Override
	public final void beforeInitView() {
		MessageListAdapter.addDisplayKeys(this.fieldNames);
	}

	@Override
	public final void loadData() {
		try {
			requests.getMessageList(page, MessageType.CLUSTER_SYSTEM_MSG);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created before the loadData call below, since loadData sends its request through this
		// object.
		this.requests = new CreditRequests(this, 15);

		TitleBarView titleBarView = (TitleBarView) findViewById(R.id.titleBarView);
		titleBarView.setTitle("群系统消息");
		titleBarView.setRightAction("历史", new ActionClickListener(2, this));

		this.loadData();
	}

	@Override
	public final void onRestart() {
		super.onRestart();
		this.loadData();
	}

	/** Joins the CLUSTERINVITE and MESSAGE arrays of "result" into its "dataList". */
	public static void mergeDataList(JSONObject jsonObject) throws JSONException {
		JSONObject obj = jsonObject.getJSONObject("result");
		JSONArray tempArr = new JSONArray();

		// Invitations are copied first and messages after them, so 2 invites and 3 messages give a
		// dataList of 5 with the invites at indexes 0 and 1. A missing or null array is skipped,
		// and when both are absent dataList is an empty array.
		if (!obj.isNull("CLUSTERINVITE")) {
			JSONArray arr = obj.getJSONArray("CLUSTERINVITE");

			for(int index = 0; index < arr.length(); ++index) {
				tempArr.put(arr.get(index));
			}
		}

		if (!obj.isNull("MESSAGE")) {
			JSONArray arr = obj.getJSONArray("MESSAGE");

			for(int index = 0; index < arr.length(); ++index) {
				tempArr.put(arr.get(index));
			}
		}

		// Replaces any dataList already present in result.
		obj.put("dataList", tempArr);
	}
}
