/*
 * Lists the debt assets of one customer and opens a detail screen for a tapped row. onCreate reads
 * the FROM extra and passes it to the adapter. It adds the title-bar action only when FROM is
 * ReceivePayMainActivity, then calls loadData; onRestart calls loadData again, so the list
 * refreshes when the user comes back. loadData sends the getDebtAssetsList request, and
 * handleResponse hands that reply to the inherited handleResponse(response) overload. A successful
 * deleteDebtAssets reply removes the row at selectedPosition in place. beforeInitView fills the
 * inherited fieldNames with seven column keys, from ID to BIZSTATEVAL.
 */
package com.dorlero.mc_android.activity.receivePay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.media.UserSession;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseListActivity;
import com.dorlero.mc_android.view.TitleBarView;

import app.adapter.ChainDebtAssetsAdapter;
import app.api.CreditRequests;
import app.clicks.ActivityClickListener;
import app.net.ApiResponse;
import app.util2.ApiUrls;
import app.util2.ResultCode;

import java.io.Serializable;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import ui.TextUtil;

public class ChainDebtAssetsListActivity extends BaseListActivity{
	public static final int DEFAULT_INDEX = 0;
	public String fromSource;
	/**
	 * Stays null until onCreate, so loadData must not run before onCreate has created it.
	 */
	public CreditRequests requester;
	/**
	 * Never assigned in this class; whatever sends deleteDebtAssets must set it first, or the
	 * default 0 removes the first row.
	 */
	public int selectedPosition;

	public ChainDebtAssetsListActivity() {
		requester = null;
	}

	@Override
	public final void handleResponse(Object obj, ResultCode resultCode) {
		try {
			if (obj instanceof ApiResponse) {
				ApiResponse response = (ApiResponse) obj;
				JSONObject json = response.body;
				if (ApiResponse.isStatus1000Or1001(json)) {
					final String message = response.message;
					// The tags compared below are the method names given to sendRequest, as
					// loadData does with "ReceivePayBusiness.getDebtAssetsList".
					if ("ReceivePayBusiness.getDebtAssetsList".equals(message))
						handleResponse(response);

					if ("ReceivePayBusiness.deleteDebtAssets"
							.equals(message)) {
						// Removing by index and notifying the adapter updates the list without a
						// new request; a stale selectedPosition removes the wrong row or throws.
						dataList.remove(selectedPosition);
						adapter.notifyDataSetChanged();
					}
				} else {
					String msg = json
							.getString("msg");
					showMessage(msg);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public final ArrayAdapter createAdapter() {
		// A null divider draws the rows with no separator lines.
		listView.setDivider(null);
		final ChainDebtAssetsAdapter mAdapter = new ChainDebtAssetsAdapter(
				this, DEFAULT_INDEX, this.dataList);
		mAdapter.activity = this;
		return mAdapter;
	}

	@Override
	public final void beforeInitView() {
		int mode = ChainDebtAssetsAdapter.DEFAULT_MODE;
		TextUtil.addAll(fieldNames, "ID", "ASSETNAME", 
				"ASSETDESCRIPTION", "PRICE");
		fieldNames.add("CREATETIME");
		fieldNames.add("BIZSTATE");
		fieldNames.add("BIZSTATEVAL");
	}
	/**
	 * 根据来源确定客户编号和业务状态并请求数据
	 */
	@Override
	public final void loadData() {
		String custId = "";
		String bizState = "";
		// From the main screen, the customer id comes from UserSession.getInstance().getCustId() with no state filter.
		// Otherwise the DEBTORCUSTID extra is used, filtered to state "2".
		if ("ReceivePayMainActivity".equals(fromSource)) {
			custId = UserSession.getInstance().getCustId();
			bizState = "";
		} else {
			custId = getIntent().getStringExtra("DEBTORCUSTID");
			bizState = "2";
		}
		try {
			JSONObject params = new JSONObject();
			params.put("CUSTID", custId);
			params.put("BIZSTATE", bizState);
			requester.sendRequest(params, ApiUrls.get("URL_getDebtAssetsList"),
					"ReceivePayBusiness.getDebtAssetsList", false, false, false, false, false);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		applyThemeColor();
		TitleBarView titleBarView = (TitleBarView) findViewById(R.id.titlebar);
		titleBarView.setTitle("抵债资产信息");
		// Created before loadData at the end of onCreate, which uses it to send the request.
		requester = new CreditRequests(this,
				21);
		fromSource = getIntent().getStringExtra("FROM");
		((ChainDebtAssetsAdapter) adapter).sourceTag = fromSource;
		if ("ReceivePayMainActivity".equals(fromSource))
			titleBarView.setRightAction("立即填报",
					new ActivityClickListener(DEFAULT_INDEX, this));
		loadData();
	}
	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		// Rows are offset by one against dataList, so tapping position 1 opens element 0. Each
		// element must be a Map that is also Serializable, or a cast throws a ClassCastException.
		Map transData = (Map)this.dataList.get(position - 1);
		Intent intent = new Intent();
		intent.putExtra("TRANSDATA", (Serializable) transData);
		intent.setClass(this, DebtAssetsDetailActivity.class);
		startActivity(intent);
	}

	@Override
	public final void onRestart() {
		super.onRestart();
		// Reloads on return, for example after the add or detail screen closes, so new or changed
		// assets appear.
		loadData();
	}

	
}
