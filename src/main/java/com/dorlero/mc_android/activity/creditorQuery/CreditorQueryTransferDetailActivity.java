/*
 * Paged list of holdings for one credit voucher code, built on BaseListActivity. beforeInitView
 * names the three fields each row shows, createAdapter wraps dataList, and loadData asks for the
 * current page with ten rows per page. A successful transfer-detail reply goes to the one-argument
 * handleResponse. Status 2099 shows an empty view with the server's message, and other failures
 * show msg. crdCode is static and is set from the intent in onCreate before the first loadData.
 */
package com.dorlero.mc_android.activity.creditorQuery;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.MapListAdapter;

import app.net.ApiResponse;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseListActivity;
import com.dorlero.mc_android.view.TitleBarView;

import app.api.CreditRequests;

import org.json.JSONException;
import org.json.JSONObject;

import app.util2.ApiUrls;
import app.util2.AppHelper;
import app.util2.ResultCode;

/**
 * 债权查询
 *
 */
public class CreditorQueryTransferDetailActivity extends BaseListActivity {

	// 债转编号
	public static String crdCode = "";

	/**
	 * 预处理传入的参数
	 */
	@Override
	public final void beforeInitView() {
		int n = MapListAdapter.n;
		fieldNames.add("HOLDCUSTNAME");
		fieldNames.add("HOLDAMOUNT");
		fieldNames.add("TYPENAME");
	}

	/**
	 * 设置BaseListActivity需要的资源文件
	 */
	@Override
	public final int getLayoutId() {
		return R.layout.activity_creditor_transfer_detail;
	}

	/**
	 * 设置Adapter
	 */
	@Override
	public final ArrayAdapter createAdapter() {
		return new MapListAdapter(this, 0, dataList, 4);
	}

	/**
	 * 设置特殊的view
	 */
	@Override
	public final void initView() {
		super.initView();
		listView.setDivider(null);// listView自带的分割线取消
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be set before loadData below, which sends it as CRDCODE.
		crdCode = this.getIntent().getStringExtra("CRDCODE");
		this.getIntent().getStringExtra("CREDITORCUSTNAME");
		// 设置标题栏
		TitleBarView titleBarView = (TitleBarView) this.findViewById(R.id.titleBarView);
		titleBarView.setTitle("持有详情");
		this.loadData();
	}

	/**
	 * 设置查询数据
	 */
	@Override
	public final void loadData() {
		CreditRequests creditRequest = new CreditRequests(this, 7);
		try {
			// page comes from BaseListActivity; like SHOWCOUNT, it is sent as a string.
			String currentPageIndex = String.valueOf(page); // 当前页码

			String pendingText = AppHelper.pendingText;

			JSONObject params = new JSONObject();
			params.put("CURRENTPAGE", currentPageIndex);
			params.put("SHOWCOUNT", String.valueOf(10));
			params.put("CRDCODE", crdCode);
			creditRequest.sendRequest(params, ApiUrls.lookupCode("URL_queryCreditTransDetail"),
					"CreditorQueryBusiness.queryCreditTransferDetail", false, false, false, false, false);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void handleResponse(Object responseObject, ResultCode passLoginValidation) {
		try {
			if (responseObject instanceof ApiResponse) {
				ApiResponse appResponse = (ApiResponse) responseObject;
				JSONObject bodyObject = appResponse.body;
				if (ApiResponse.isStatus1000Or1001(bodyObject)) {
					String requestCode = appResponse.message;
					if ("CreditorQueryBusiness.queryCreditTransferDetail".equals(requestCode)) {
						// Calls the one-argument overload rather than this two-argument override,
						// so this does not recurse.
						handleResponse(appResponse);
					}
				} else {
					String status = bodyObject.getString("status");
					// For status 2099 the title bar is reset, the tip layout is hidden and the
					// list shows an empty view carrying msg.
					if ("2099".equals(status)) {
						String msg = bodyObject.getString("msg");
						TitleBarView titleBar = (TitleBarView) this.findViewById(R.id.titleBarView);
						titleBar.reset();
						this.findViewById(R.id.credit_tip_layout).setVisibility(View.GONE);
						showEmptyView(msg);
					} else {
						this.showMessage(bodyObject.getString("msg"));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
