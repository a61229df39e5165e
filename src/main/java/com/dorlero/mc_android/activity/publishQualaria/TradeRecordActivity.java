/*
 * Shows the paged trade records for the order passed in the intent, using the list machinery of
 * BaseListActivity. loadData sends queryTradeRecord for the current page, and handleResponse
 * passes only replies with the matching tag to the base class's ApiResponse overload. The list is
 * reloaded on every restart.
 */
package com.dorlero.mc_android.activity.publishQualaria;

import android.os.Bundle;
import android.widget.ArrayAdapter;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseListActivity;
import com.dorlero.mc_android.view.TitleBarView;

import com.dorlero.mc_android.view.BackClickListener;
import lib.client.core.adapter.TradeRecordAdapter;
import app.net.ApiResponse;
import app.api.RequestSender;
import app.api.CreditRequests;
import shared.client.core.util.AppConstants;
import app.util2.ResultCode;

import java.util.Map;

import org.json.JSONException;

public class TradeRecordActivity extends BaseListActivity {
	public CreditRequests tradeService = null;
	public String orderNo = "";		
	public String crdCode = "";
	public String crdNumber = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TitleBarView titleBarView = (TitleBarView) findViewById(R.id.titleBar);
		titleBarView.setTitle("成交记录");

		orderNo = getIntent().getStringExtra("ORDERNO");
		crdCode = getIntent().getStringExtra("CRDCODE");
		// Read from the intent and formatted as an amount.
		crdNumber = AppConstants.formatAmount(getIntent().getStringExtra("CRDNUMBER"));

		initView();
		titleBarView.setLeftButton("返回", new BackClickListener(TradeRecordActivity.this));
		loadData();
	}

	@Override
	public void onRestart() {
		super.onRestart();
		// The list is queried again every time the activity comes back to the foreground.
		loadData();
	}

	@Override
	public ArrayAdapter<Map<String, Object>> createAdapter() {
		listView.setDivider(null);
		return (ArrayAdapter<Map<String, Object>>) new TradeRecordAdapter(this, dataList);
	}

	@Override
	public void beforeInitView() {
		// Five record keys are registered before the view is built, for use by the list base
		// class.
		fieldNames.add("CRDNUMBER");
		fieldNames.add("PRICE");
		fieldNames.add("BUYCUSTNAME");
		fieldNames.add("PAYTIME");
		fieldNames.add("ORDERSTATUSNAME");
	}

	@Override
	public void loadData() {
		// A new CreditRequests object is created on every load.
		tradeService = new CreditRequests(this, 0);
		try {
			// Requests the current page, with a page size of 10.
			tradeService.queryTradeRecord(orderNo, page, 10);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void handleResponse(Object result, ResultCode mode) {
		try {
			if (result instanceof ApiResponse) {
				ApiResponse serverResponse = (ApiResponse) result;
				if ("PublishQualariaBusiness.queryTradeRecord".equals(serverResponse.message)) {
					handleResponse(serverResponse);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
