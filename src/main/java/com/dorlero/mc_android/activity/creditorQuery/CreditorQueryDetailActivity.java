/*
 * Shows a creditor voucher's details, either from a jsonData extra supplied by the caller or by
 * querying the server with the voucher code. The code, creditor name and query type are static
 * fields. onCreate fills them from the intent, and queryCredit reads them, including when
 * onRestart queries again. queryCredit picks the scanned-code URL or the plain URL by queryType.
 * handleResponse accepts either reply and passes its result object to showDetail. showDetail fills
 * the text views, or for state 3710 shows only the CANCELCRDREMARK view.
 */
package com.dorlero.mc_android.activity.creditorQuery;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.media.UserSession;

import app.net.ApiResponse;
import creditor.ResultClickListener;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.RunText;
import com.dorlero.mc_android.view.TitleBarView;

import app.api.CreditRequests;

import org.json.JSONException;
import org.json.JSONObject;

import app.util2.ApiUrls;
import app.util2.AppHelper;
import app.util2.ResultCode;
import app.util2.StringUtils2;

public class CreditorQueryDetailActivity extends BaseActivity {

	/**
	 * 债权凭证编号
	 */
	public static String creCode = "";

	/**
	 * 债权人客户名
	 */
	public static String creditorName = "";

	/**
	 * 查询类型，Zbar 时按扫码方式查询
	 */
	public static String queryType = "";

	/**
	 * Updated only when a result carries CRDSTATE, so a result without it keeps the previous
	 * state.
	 */
	public String creditState = "";

	public CreditRequests queryRequest = null;

	public TitleBarView titleBar = null;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so the base class already finds the views in
		// place.
		setContentView(R.layout.creditor_query_deatil);
		super.onCreate(savedInstanceState);
		// 从Intent中获取数据
		creCode = this.getIntent().getStringExtra("creCode");
		creditorName = this.getIntent().getStringExtra("CREDITORCUSTNAME");
		queryType = this.getIntent().getStringExtra("creQueryType");

		titleBar = (TitleBarView) this.findViewById(R.id.titleBarView);
		titleBar.setTitle("债权凭证(合同)");
		// queryRequest must exist before any of the queryCredit calls below.
		queryRequest = new CreditRequests(this, 7);

		// A jsonData extra is shown directly without a request. It must hold a "RESULT" object. If
		// it fails to parse or its RESULT is null, the activity queries instead.
		String strJsonData = this.getIntent().getStringExtra("jsonData");
		if (strJsonData != null) {
			try {
				JSONObject jsonObject = new JSONObject(strJsonData);
				if (jsonObject.isNull("RESULT")) {
					queryCredit();
				} else {
					showDetail(jsonObject);
				}
			} catch (JSONException e) {
				queryCredit();
			}
		} else {
			queryCredit();
		}
	}

	/**
	 * 重新活动
	 * 
	 */
	@Override
	public final void onRestart() {
		super.onRestart();
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Queries again only when both code and creditor name are non-empty, whereas onCreate's
		// path needs only the code.
		if (StringUtils2.isNotEmpty(creCode) && StringUtils2.isNotEmpty(creditorName)) {
			queryCredit();
		}
	}

	/**
	 * 解析返回的JSON并解析
	 * 
	 * @param responseObject
	 */
	@Override
	public final void handleResponse(Object responseObject, ResultCode passLoginValidation) {
		try {
			if (responseObject instanceof ApiResponse) {
				ApiResponse appResponse = (ApiResponse) responseObject;
				JSONObject bodyJsonObject = appResponse.body;
				if (ApiResponse.isStatus1000Or1001(bodyJsonObject)) {
					String requestCode = appResponse.message;
					// Both request names are handled the same way. A null RESULT resets the title
					// bar, hides the tip layout and shows the not-found popup with listener mode
					// 1.
					if ("CreditorQueryBusiness.query".equals(requestCode) || "CreditorQueryBusiness.queryFromZbar".equals(requestCode)) {
						JSONObject safeJsonObjectResponse = bodyJsonObject.getJSONObject("result");
						// 请求成功
						if (safeJsonObjectResponse.isNull("RESULT")) {
							// 系统中不存在该债权代码/抵销证明编号
							titleBar.reset();
							findViewById(R.id.credit_tip_layout).setVisibility(View.GONE);
							this.showPopupMessage("系统中不存在该债权代码/抵销证明编号", new ResultClickListener(this, 1));
						} else {
							this.showDetail(safeJsonObjectResponse);
						}
					}
				} else {
					this.showMessage(bodyJsonObject.getString("msg"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 按传入的债权凭证编号查询债权信息
	 */
	public final void queryCredit() {
		// With no code, no request is sent; a popup with listener mode 0 appears instead.
		if (StringUtils2.isEmpty(creCode)) {
			this.showPopupMessage("该应收账款债权凭证（合同）不存在", new ResultClickListener(this, 0));
			return;
		}
		String custName = "";
		// custName stays "" when UserSession.getInstance().getUserNo() returns null.
		String custNo = UserSession.getInstance().getUserNo();
		if (null != custNo) {
			custName = UserSession.getInstance().getCustName();
		}
		try {
			// Both branches send CRDCODE, CREDITOR (null becomes "") and CUSTNAME. Only the URL
			// and the request name differ, and handleResponse matches on that name.
			if ("Zbar".equals(queryType)) {
				JSONObject params = new JSONObject();
				params.put("CRDCODE", creCode);
				params.put("CREDITOR", creditorName != null ? creditorName : "");
				params.put("CUSTNAME", custName);
				queryRequest.sendRequest(params, ApiUrls.lookupCode("URL_CreditorQueryFromZbar"),
						"CreditorQueryBusiness.queryFromZbar", false, false, false, false, false);
			} else {
				JSONObject params = new JSONObject();
				params.put("CRDCODE", creCode);
				params.put("CREDITOR", creditorName == null ? "" : creditorName);
				params.put("CUSTNAME", custName);
				queryRequest.sendRequest(params, ApiUrls.lookupCode("URL_CreditorQuery"),
						"CreditorQueryBusiness.query", false, false, false, false, false);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 展示界面
	 * 
	 * @param convertJsonObject
	 */
	public final void showDetail(JSONObject convertJsonObject) {
		// Each field starts as "" so that a missing key reaches displayOrDash or formatText as an
		// empty string.
		String lendCode = "";
		String creditorCustName = "";
		String lendDate = "";
		String backBuyDate = "";
		String rate = "";
		String lendAmount = "";
		String debtorCustName = "";
		String originalContract = "";
		String bizTypeName = "";
		try {
			JSONObject jsonResult = convertJsonObject.getJSONObject("RESULT");
			if(jsonResult.has("CRDSTATE")){
				creditState = jsonResult.getString("CRDSTATE");
			}
			String pendingText = AppHelper.pendingText;
			// State 3710 resets the title bar, shows CANCELCRDREMARK and returns before the tip
			// layout or any field view is touched.
			if ("3710".equals(creditState)) {
				this.titleBar.reset();
				this.findViewById(R.id.CANCELCRDREMARK).setVisibility(View.VISIBLE);
				return;
			} else {
				findViewById(R.id.credit_tip_layout).setVisibility(View.VISIBLE);
			}
			if (jsonResult.has("CRDLENDCODE")) {
				lendCode = jsonResult.getString("CRDLENDCODE"); // 债权代码
			}
			if (jsonResult.has("CREDITORCUSTNAME")) {
				creditorCustName = jsonResult.getString("CREDITORCUSTNAME");
			}
			if (jsonResult.has("LENDDATE")) {
				lendDate = jsonResult.getString("LENDDATE");
			}
			if (jsonResult.has("BACKBUYDATE")) {
				backBuyDate = jsonResult.getString("BACKBUYDATE");
			}
			if (jsonResult.has("RATE")) {
				rate = jsonResult.getString("RATE");
			}
			if (jsonResult.has("LENDAMOUNT")) {
				lendAmount = jsonResult.getString("LENDAMOUNT");
			}
			if (jsonResult.has("DEBTORCUSTNAME")) {
				debtorCustName = jsonResult.getString("DEBTORCUSTNAME");
			}
			if (jsonResult.has("ORIGINALCONTRACT")) {
				originalContract = jsonResult.getString("ORIGINALCONTRACT");
			}
			// org.json's getString returns the text "null" for an explicit JSON null, which is why
			// that string is excluded. If BIZTYPENAME is then absent, getString throws, and the
			// catch leaves every view below unfilled.
			if (jsonResult.has("BIZTYPE") && !"null".equals(jsonResult.getString("BIZTYPE"))) {
				bizTypeName = jsonResult.getString("BIZTYPENAME"); // 融资类型
			}

			// 融资类型
			RunText bizTypRunText = ((RunText) this.findViewById(R.id.fin_type_text));
			bizTypRunText.setText(AppHelper.displayOrDash(bizTypeName));
			// 债权代码
			RunText creditCodeRunText = ((RunText) this.findViewById(R.id.credit_code_text));
			creditCodeRunText.setText(AppHelper.displayOrDash(lendCode));

			RunText creditNameRunText = ((RunText) this.findViewById(R.id.creditor_name_text));
			creditNameRunText.setText(StringUtils2.formatText(1, creditorCustName));

			RunText creditDateRunText = ((RunText) this.findViewById(R.id.creditor_date_text));
			creditDateRunText.setText(AppHelper.displayOrDash(lendDate));

			RunText bbDateRunText = ((RunText) this.findViewById(R.id.bb_date_text));
			bbDateRunText.setText(AppHelper.displayOrDash(backBuyDate));
			// 融资利率
			if (StringUtils2.isNotEmpty(rate)) {
				findViewById(R.id.rate_layout).setVisibility(View.VISIBLE);
				RunText rateRunText = ((RunText) this.findViewById(R.id.rate_text));
				rateRunText.setText(AppHelper.formatAmount(rate) + " " + "%");
			} else {
				findViewById(R.id.rate_layout).setVisibility(View.GONE);
				RunText rateRunText = ((RunText) this.findViewById(R.id.rate_text));
				rateRunText.setText("");
			}
			// 债权金额
			RunText creditAmountRunText = ((RunText) this.findViewById(R.id.money_text));
			creditAmountRunText.setText(StringUtils2.formatText(0, AppHelper.formatAmount(lendAmount)));
			// 债务人
			RunText debtorNameRunText = ((RunText) this.findViewById(R.id.debtor_name));
			debtorNameRunText.setText(StringUtils2.formatText(1, debtorCustName));
			// 应收账款合同编号
			TextView receiveCodeRunText = (TextView) this.findViewById(R.id.debt_code_text);
			receiveCodeRunText.setText(AppHelper.displayOrDash(originalContract));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
