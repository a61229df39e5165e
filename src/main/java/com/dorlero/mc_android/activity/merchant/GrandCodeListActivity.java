/*
 * Lists top-level industry categories from the server and, on a pick, opens
 * GrandFullCodeListActivity with GRANDCODE and GRANDNAME, then closes itself. BaseListActivity
 * drives the screen: beforeInitView names the fields read from each record, and createAdapter
 * supplies the row adapter. onCreate, onRestart and loadData each send the same empty-body
 * industry request. handleResponse hands the matching reply to the one-argument handleResponse,
 * and onLoaded reloads.
 */
package com.dorlero.mc_android.activity.merchant;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.MapListAdapter;

import app.net.ApiResponse;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseListActivity;
import com.dorlero.mc_android.view.TitleBarView;

import java.util.Map;

import app.api.CreditRequests;

import org.json.JSONObject;

import app.util2.ApiUrls;
import app.util2.ResultCode;

public class GrandCodeListActivity extends BaseListActivity {

	@Override
	public final void handleResponse(Object sender, ResultCode code) {
		try {
			if (sender instanceof ApiResponse) {
				ApiResponse response = (ApiResponse) sender;
				if ("MerchantBusiness.queryMerchantIndustryList"
						.equals(response.message)) {
					handleResponse(response);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public final void onLoaded() {
		this.reload();
	}
	
	@Override
	public final ArrayAdapter createAdapter() {
		// The adapter is built on dataList itself, so records the base class puts there are what
		// the rows show.
		listView.setDivider(null);
		return new MapListAdapter(this, 0, dataList, 5);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		TitleBarView titleBar = (TitleBarView) findViewById(R.id.titleBar);
		titleBar.setTitle("选择所属行业");

		CreditRequests requestHelper = new CreditRequests(this, 14);
		JSONObject reqData = new JSONObject();
		requestHelper.sendRequest(reqData, ApiUrls.getUrl("URL_queryMerchantIndustryList"),
				"MerchantBusiness.queryMerchantIndustryList", false, false, false, false, false);
	}

	@Override
	public final void beforeInitView() {
		fieldNames.add("GRANDCODE");
		fieldNames.add("GRANDNAME");
	}

	@Override
	public final void onItemClick(AdapterView adapterview, View view, int i,
			long l) {
		// The position is shifted down by one before indexing dataList, so position 1 maps to the
		// first record; positions past the end are ignored.
		i--;
		if (i >= dataList.size()) {
			return;
		}

		Map record = (Map) dataList.get(i);
		String code = (String) record.get("GRANDCODE");
		String name = (String) record.get("GRANDNAME");

		Intent intent = new Intent();
		intent.putExtra("GRANDCODE", code);
		intent.putExtra("GRANDNAME", name);
		intent.setClass(this, GrandFullCodeListActivity.class);
		startActivity(intent);
		// Finishing after the start means going back from the subcategory screen does not return
		// here.
		finish();

	}

	@Override
	public final void onRestart() {
		super.onRestart();

		CreditRequests requestHelper = new CreditRequests(this, 14);
		JSONObject reqData = new JSONObject();
		requestHelper.sendRequest(reqData, ApiUrls.getUrl("URL_queryMerchantIndustryList"),
				"MerchantBusiness.queryMerchantIndustryList", false, false, false, false, false);
	}

	@Override
	public final void loadData() {
		CreditRequests requestHelper = new CreditRequests(this, 14);
		JSONObject reqData = new JSONObject();
		requestHelper.sendRequest(reqData, ApiUrls.getUrl("URL_queryMerchantIndustryList"),
				"MerchantBusiness.queryMerchantIndustryList", false, false, false, false, false);
	}

}
