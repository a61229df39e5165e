/*
 * Shows one submitted service application in read-only fields. onCreate takes the application ID
 * from the launching intent and posts a detail request carrying it as ID. handleResponse then
 * fills the text views from the reply's result object through showApplyDetail. A failed status
 * shows the server's msg in a dialog.
 */
package com.dorlero.mc_android.activity.serviceApply;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;

import app.net.ApiResponse;
import core.client.app.service.ServiceApplyRequester;
import app.util2.ResultCode;
import app.util2.SafeJsonObject;
import util.UrlConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 业务申请详细信息
 */
public class MyServiceApplyDetailInfoActivity extends BaseActivity {

	// 业务申请ID
	public String applyId = "";

	// 业务申请
	public ServiceApplyRequester applyDetailService = null;

	/** 服务访问回调方法 */
	@Override
	public void handleResponse(Object json, ResultCode dialogMode) {
		try {
			if (json instanceof ApiResponse) {
				ApiResponse response = (ApiResponse) json;
				JSONObject jo = response.body;

				if (ApiResponse.isStatus1000Or1001(jo)) {
					if ("ServiceApplyBusiness.getMyServiceApplyDetailInfo".equals(response.message)) {
						// Assumes response.body is a SafeJsonObject; any other type throws
						// ClassCastException, which the catch below only logs.
						SafeJsonObject resultJo = ((SafeJsonObject) jo).getObject("result");
						showApplyDetail(resultJo);
					}
				} else {
					String msg = jo.getString("msg");
					sendHandlerMessage(msg, ResultCode.SHOW_DIALOG);
				}
			}
		} catch (Exception e) {
			// Any exception in handling, including a body without msg, is only logged, leaving the
			// detail fields unfilled.
			e.printStackTrace();
		}
	}

	/**
	 * Each view is looked up on every call. AMOUNT goes through SafeJsonObject.formatAmount with 2
	 * as its second argument, and all other values are shown as returned.
	 */
	public final void showApplyDetail(SafeJsonObject resultJo) {
		((TextView) findViewById(R.id.applyAmoutValue)).setText(SafeJsonObject.formatAmount(resultJo.getString("AMOUNT"), 2));
		((TextView) findViewById(R.id.applyDebtorNameValue)).setText(resultJo.getString("DEBTORNAME"));
		((TextView) findViewById(R.id.applyDebtorLicIdValue)).setText(resultJo.getString("DEBTORLICID"));
		((TextView) findViewById(R.id.applyDebtorOrgIdValue)).setText(resultJo.getString("DEBTORORGID"));
		((TextView) findViewById(R.id.applyDueDateValue)).setText(resultJo.getString("DUEDATE"));
		((TextView) findViewById(R.id.applyDescriptionValue)).setText(resultJo.getString("DESCRIPTION"));
		((TextView) findViewById(R.id.applyBizContactValue)).setText(resultJo.getString("BIZCONTACT"));
		((TextView) findViewById(R.id.applyContactTypeValue)).setText(resultJo.getString("CONTACTTYPE"));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.my_service_apply_detail_info_activity);
		super.onCreate(savedInstanceState);
		// 标题
		TitleBarView titleBarView = (TitleBarView) findViewById(R.id.app_titlebar);
		titleBarView.setTitle("已提交的业务申请");

		Intent intent = getIntent();
		// MyServiceApplyListActivity.onItemClick fills this extra with the row's ID. If the extra
		// is missing, applyId is null, and JSONObject.put with a null value leaves ID out of the
		// request.
		applyId = intent.getStringExtra("applyId");

		applyDetailService = new ServiceApplyRequester(this);

		try {
			JSONObject params = new JSONObject();
			params.put("ID", applyId);
			// The message name passed here must equal the one handleResponse checks, or the reply
			// is ignored.
			applyDetailService.postRequest(params, UrlConfig.getUrl("URL_getServiceApplyDetailInfo"),
					"ServiceApplyBusiness.getMyServiceApplyDetailInfo", false, false, false, false);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
