/*
 * Lists the user's credits that can be financed, paging through BaseListActivity. loadData
 * requests ten rows for the current page. handleResponse copies the reply's top-level YEARRATE
 * into every row, then passes the changed reply to the base class's one-argument handleResponse.
 * Tapping a row opens TransferableCrdDetailActivity with that row's map, and returning to the
 * screen reloads the list.
 */
package com.dorlero.mc_android.activity.publishQualaria;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseListActivity;
import com.dorlero.mc_android.view.TitleBarView;

import shared.client.core.adapter.TransferableCrdAdapter;
import shared.client.core.business.PublishCessionSender;
import app.net.ApiResponse;
import app.util2.ResultCode;
import app.util2.SafeJsonObject;

import java.io.Serializable;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 可转债的债权列表页面
 */
public class TransferableCrdListActivity extends BaseListActivity {
	
	/**
	 * Replaced with a new sender on every loadData call.
	 */
	public PublishCessionSender loader = null;
	
	/**
	 * 结果写入前数据处理
	 */
	@Override
	public void handleResponse(Object requestTag, ResultCode dialogMode)
	{
		// Only the "PublishQualariaBusiness.queryPublishCreditTransferList" reply is rewritten and
		// forwarded; any other successful message is ignored here.
		try {
			if (requestTag instanceof ApiResponse) {
				ApiResponse response = (ApiResponse)requestTag;
				JSONObject result = response.body;
				if (ApiResponse.isStatus1000Or1001(result)) {
					if ("PublishQualariaBusiness.queryPublishCreditTransferList".equals(response.message)) {
						SafeJsonObject map = (SafeJsonObject)result;
						result = map.getChild("result");
						// YEARRATE is one value for the whole reply. For example, with "5.2" and
						// three rows, each row gets YEARRATE "5.2" before the base class reads
						// them.
						String yearRate = result.getString("YEARRATE");
						JSONArray jsonAry = result.getJSONArray("dataList");
						// 将YEARRATE补充至jsonAry中
						for (int i = 0; i < jsonAry.length(); i++) {
							JSONObject json = jsonAry.getJSONObject(i);
							json.put("YEARRATE", yearRate);
						}
						result.put("dataList", jsonAry);
						map.put("result", result);
						response.body = map;
						// Forwards the changed body to the one-argument overload, which fills the
						// list.
						handleResponse(response);
					}
				} else {
					String errorMsg = result.getString("msg");
					sendHandlerMessage(errorMsg, ResultCode.SHOW_DIALOG);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 选中行
	 */
	@Override
	public void onRowSelected(int selectedRow, Map<String,Object> rowData)
	{
		// Opens TransferCrdActivity directly with the row map, skipping the detail screen that
		// onItemClick opens.
		Intent intent = new Intent();
		intent.setClass(this, TransferCrdActivity.class);
		intent.putExtra("TRANSFERABLECRD", (Serializable)rowData);
		startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		TitleBarView titleBar = (TitleBarView)findViewById(R.id.title_bar);
		titleBar.setTitle("可融资的债权");
		initView();
		titleBar.setLeftButton("返回", this);
		listView.setDivider(null);// 取消分隔线
		
		loadData();
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		intent.setClass(this, TransferableCrdDetailActivity.class);
		// List positions are one ahead of dataList: position 1 reads index 0.
		intent.putExtra("TRANSFERABLECRD", (Serializable)dataList.get(position-1));
		startActivity(intent);
	}
	
	@Override
	public void onRestart()
	{
		super.onRestart();
		// Reloads on return, so the list reflects changes made on the transfer screen.
		reload();
	}
	
	@Override
	public ArrayAdapter<Map<String, Object>> createAdapter()
	{
		return new TransferableCrdAdapter(this, dataList);
	}

	@Override
	public void beforeInitView() {
		// Row keys the base list collects; the detail and transfer screens read several of them
		// from the passed map.
		columnKeys.add("DUEDATE");
		columnKeys.add("AVAILABLENUMBER");
		columnKeys.add("CRDCODE");
		columnKeys.add("HOLDNUMBER");
		columnKeys.add("CRDID");
		columnKeys.add("ID");
		columnKeys.add("RESTDAY");
		columnKeys.add("YEARRATE");
		columnKeys.add("COSTPRICE");
		columnKeys.add("PROFIT");
		columnKeys.add("TRADESTATE");
		columnKeys.add("PARTSTATE");
		columnKeys.add("DISCONTMAX");
		columnKeys.add("TRADEUNIT");
		columnKeys.add("TRADEBASE");
	}
	
	@Override
	public void loadData() {
		try {
			// 查询可转让的债权列表
			loader = new PublishCessionSender(this);
			// Requests the current page with a page size of 10.
			loader.queryPublishCreditTransferList(page, 10, true);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
