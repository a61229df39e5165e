/*
 * Lists the sub-industries of the category passed in as GRANDCODE and GRANDNAME. The chosen entry
 * is written into MerchantApplyActivity's static fields and its custTypeView, and then the screen
 * closes. onCreate copies the category into static fields, which requestIndustryList and loadData
 * send as the request's GRANDCODE. Replies named "MerchantBusiness.queryMerchantIndustryList" go
 * to the one-argument handleResponse, and onLoaded reloads.
 */
package com.dorlero.mc_android.activity.merchant;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.MapListAdapter;

import app.net.ApiResponse;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseListActivity;
import com.dorlero.mc_android.view.TitleBarView;

import java.util.HashMap;
import java.util.Map;

import app.api.CreditRequests;

import org.json.JSONException;
import org.json.JSONObject;

import app.util2.ApiUrls;
import app.util2.ResultCode;

public class GrandFullCodeListActivity extends BaseListActivity {

	public CreditRequests requestHelper = null;

	/**
	 * Static, so shared by every instance; each onCreate overwrites it with that instance's intent
	 * extras.
	 */
	public static String grandCode;

	public static String grandName;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		TitleBarView titleBar = (TitleBarView) findViewById(R.id.titleBar);
		titleBar.setTitle("选择所属子行业");

		grandCode = getIntent().getStringExtra("GRANDCODE");
		grandName = getIntent().getStringExtra("GRANDNAME");

		requestIndustryList();
	}

	@Override
	public final void beforeInitView() {
		fieldNames.add("INDUSTRYID");
		fieldNames.add("FULLNAME");
	}

	@Override
	public final void onItemClick(AdapterView adapterview, View view, int i,
			long l) {
		// Same shift as the category list: position 1 is the first record, and positions past the
		// end do nothing.
		i--;
		if (i >= dataList.size()) {
			return;
		}

		// The four keys replace everything held in resultCache. GRANDNAME is always put here, so
		// the check below is reached with it present.
		HashMap result = new HashMap();
		result.put("GRANDCODE", grandCode);
		result.put("GRANDNAME", grandName);
		result.put("INDUSTRYID", ((Map) dataList.get(i)).get("INDUSTRYID"));
		result.put("FULLNAME", ((Map) dataList.get(i)).get("FULLNAME"));

		MerchantApplyActivity.resultCache.clear();
		MerchantApplyActivity.resultCache.putAll(result);

		if (MerchantApplyActivity.resultCache.containsKey("GRANDNAME")) {
			MerchantApplyActivity.grandCode = String
					.valueOf(MerchantApplyActivity.resultCache.get("GRANDCODE"));
			MerchantApplyActivity.grandName = String
					.valueOf(MerchantApplyActivity.resultCache.get("GRANDNAME"));

			MerchantApplyActivity.fullCode = String
					.valueOf(MerchantApplyActivity.resultCache.get("INDUSTRYID"));
			MerchantApplyActivity.fullName = String
					.valueOf(MerchantApplyActivity.resultCache.get("FULLNAME"));

			// The label joins category and subcategory with a slash; for example, "A" and "B" show
			// as "A/B".
			MerchantApplyActivity.custTypeView
					.setText(MerchantApplyActivity.grandName
							+ "/"
							+ MerchantApplyActivity.fullName);
		}

		// Finishes without starting another screen, returning to whatever is below.
		finish();
	}

	@Override
	public final void onRestart() {
		super.onRestart();

		requestIndustryList();
	}

	@Override
	public final void handleResponse(Object sender, ResultCode code) {
		try {
			if (sender instanceof ApiResponse) {
				ApiResponse response = (ApiResponse) sender;
				if ("MerchantBusiness.queryMerchantIndustryList"
						.equals(response.message)) {
					this.handleResponse(response);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public final void requestIndustryList() {
		requestHelper = new CreditRequests(this, 14);
		try {
			JSONObject reqData = new JSONObject();
			reqData.put("GRANDCODE", grandCode);
			JSONObject params = new JSONObject();
			params.put("GRANDCODE", reqData.get("GRANDCODE"));
			requestHelper.sendRequest(params, ApiUrls.getUrl("URL_queryMerchantIndustryList"),
					"MerchantBusiness.queryMerchantIndustryList", false, false, false, false, false);
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public final ArrayAdapter createAdapter() {
		listView.setDivider(null);

		ArrayAdapter grandFullCodeListAdapter = new MapListAdapter(this, 0, dataList, 6);

		return grandFullCodeListAdapter;
	}

	@Override
	public final void loadData() {
		requestHelper = new CreditRequests(this, 14);
		try {
			JSONObject reqData = new JSONObject();
			reqData.put("GRANDCODE", grandCode);
			JSONObject params = new JSONObject();
			params.put("GRANDCODE", reqData.get("GRANDCODE"));
			requestHelper.sendRequest(params, ApiUrls.getUrl("URL_queryMerchantIndustryList"),
					"MerchantBusiness.queryMerchantIndustryList", false, false, false, false, false);
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public final void onLoaded() {
		this.reload();
	}

}
