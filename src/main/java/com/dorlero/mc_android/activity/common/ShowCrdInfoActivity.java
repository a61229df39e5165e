/*
 * Shows the details of one receivable credit and the interest on it. onCreate reads the code,
 * amount, state and party ids from the intent extras, reveals the signing panel for the
 * transferring party, binds the views and sends the detail query. handleResponse routes each
 * successful reply by its message name: the detail reply fills the screen through showCrdDetail.
 * When the detail has no stored rate, showCrdDetail sends a system-parameter query, and its reply
 * reaches calculateInterest only after the expiry date view has been filled. Two buttons open
 * ComPdfViewActivity, one with a JSON payload as type 3 and one with plain extras as type 1.
 */
package com.dorlero.mc_android.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.pdfViewer.ComPdfViewActivity;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;

import mc.client.core.business.RateBusiness;
import mc.client.core.listener.common.SignLayoutListener;
import lib.mc.app.data.address.AddressDataLoader;
import app.net.ApiResponse;
import androidx.media.UserSession;
import shared.client.core.util.AppConstants;
import app.util2.ResultCode;

import app.util2.StringUtils2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应收账款债权详情
 */
public class ShowCrdInfoActivity extends BaseActivity {

	public TextView amountView = null;
	public TextView expiryDateView = null;
	public TextView creditorView = null;
	public TextView debtorView = null;
	public TextView contractView = null;
	public TextView registerDateView = null;
	public TextView buybackDateView = null;
	public TextView managerCompanyView = null;
	public View transferButton = null, interestButton = null;
	public LinearLayout rateRow = null;
	public LinearLayout interestRow = null;
	public TextView rateView = null;
	public TextView interestView = null;
	public TextView interestLabelView = null;
	public AddressDataLoader business = null;

	public RateBusiness rateBusiness = null;

	/**
	 * Credit code from the intent, turned into an empty string when missing.
	 */
	public String crdCode = null;
	/**
	 * Intent amount after AppConstants.formatAmount, used for display and for the PDF payload.
	 */
	public String holdAmount = null;
	/**
	 * Unformatted intent amount, passed to the interest calculation.
	 */
	public String rawHoldAmount = null;

	public int pdfAmountIndex;
	public int pdfCustomerIndex;

	public class ButtonClickListener implements View.OnClickListener {

		@Override
		public void onClick(View arg0) {
			// Dispatches on the clicked view id, so one listener instance serves both buttons.
			switch (arg0.getId()) {
			case R.id.layout_crd_transfer:
				openCrdPdf(ShowCrdInfoActivity.this);
				break;
			case R.id.layout_interest_transfer:
				openAmountPdf(ShowCrdInfoActivity.this);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Builds a JSON payload from the session customer id, the credit code and the amount, and
	 * starts the PDF viewer with it as the "data" extra and type 3.
	 */
	public static void openCrdPdf(ShowCrdInfoActivity showCrdInfoActivity) {
		JSONObject json = new JSONObject();
		try {
			json.put("CUSTID", UserSession.getInstance().getCustId());
			json.put("CRDCODE", showCrdInfoActivity.crdCode);
			// String.replace removes every comma, so "1,234.50" becomes "1234.50".
			json.put("CRDNUMBER", showCrdInfoActivity.holdAmount.replace(",", "")); // 转让金额(去除格式)
			json.put("VIEWFROM", "1");
		} catch (JSONException e) {
		}
		Intent intent = new Intent();
		intent.putExtra("data", json.toString());
		intent.putExtra("type", 3);
		intent.setClass(showCrdInfoActivity, ComPdfViewActivity.class);
		showCrdInfoActivity.startActivity(intent);
	}

	/**
	 * Passes the raw HOLDAMOUNT and OUTCUSTID extras of this screen straight through, without
	 * formatting, with type 1.
	 */
	public static void openAmountPdf(ShowCrdInfoActivity showCrdInfoActivity) {
		Intent intent = new Intent();
		intent.putExtra("CRDCODE", showCrdInfoActivity.crdCode);
		intent.putExtra("AMOUNT", showCrdInfoActivity.getIntent().getStringExtra("HOLDAMOUNT"));
		intent.putExtra("OUTCUSTID", showCrdInfoActivity.getIntent().getStringExtra("OUTCUSTID"));
		intent.putExtra("type", 1);
		intent.setClass(showCrdInfoActivity, ComPdfViewActivity.class);
		showCrdInfoActivity.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.showcrdinfoactivity_layout);
		super.onCreate(savedInstanceState);

		/* 获得Title组件，并设定标题 */
		TitleBarView title = (TitleBarView) findViewById(R.id.main_top_title);
		title.setTitle("应收账款债权");

		// 取得数据
		this.crdCode = StringUtils2.nullToEmpty(this.getIntent().getStringExtra("CRDCODE"));
		this.holdAmount = AppConstants.formatAmount(this.getIntent().getStringExtra("HOLDAMOUNT"));
		this.rawHoldAmount = StringUtils2.nullToEmpty(this.getIntent().getStringExtra("HOLDAMOUNT"));
		crdCode = StringUtils2.nullToEmpty(this.getIntent().getStringExtra("CRDCODE"));
		String state = StringUtils2.nullToEmpty(this.getIntent().getStringExtra("STATE"));
		String outCustId = StringUtils2.nullToEmpty(this.getIntent().getStringExtra("OUTCUSTID"));
		// The signing panel appears only when STATE is "0" and the current user is the OUTCUSTID
		// party; in every other case it keeps its layout visibility.
		if ("0".equals(state) && outCustId.equals(UserSession.getInstance().getCustId())) {
			final String incustid = StringUtils2.nullToEmpty(this.getIntent().getStringExtra("INCUSTID"));
			final String signId = StringUtils2.nullToEmpty(this.getIntent().getStringExtra("SIGNID"));
			final View mTrSigned = findViewById(R.id.layout_sign_info);
			mTrSigned.setVisibility(View.VISIBLE);
			// A global layout listener runs SignLayoutListener after the panel, now visible, has
			// gone through layout.
			mTrSigned.getViewTreeObserver().addOnGlobalLayoutListener(
					new SignLayoutListener(this, mTrSigned, incustid, signId));
		}

		this.amountView = (TextView) this.findViewById(R.id.text_amount_value);
		this.expiryDateView = (TextView) this.findViewById(R.id.crd_info_expiry_date);
		this.creditorView = (TextView) this.findViewById(R.id.text_creditor);
		this.debtorView = (TextView) this.findViewById(R.id.text_debitor);
		this.contractView = (TextView) this.findViewById(R.id.text_content);
		this.registerDateView = (TextView) this.findViewById(R.id.text_registerdate);
		this.buybackDateView = (TextView) this.findViewById(R.id.text_buybackdate);
		this.managerCompanyView = (TextView) this.findViewById(R.id.text_company);
		this.interestLabelView = (TextView) this.findViewById(R.id.text_interest);

		this.transferButton = this.findViewById(R.id.layout_crd_transfer);
		this.interestButton = this.findViewById(R.id.layout_interest_transfer);
		this.rateRow = (LinearLayout) this.findViewById(R.id.layout_use_rate);
		this.interestRow = (LinearLayout) this.findViewById(R.id.layout_interest_info);
		this.rateView = (TextView) this.findViewById(R.id.text_rate);
		this.interestView = (TextView) this.findViewById(R.id.text_interest_value);

		// A single listener serves both buttons and picks the action by view id.
		ButtonClickListener listener = new ButtonClickListener();
		this.transferButton.setOnClickListener(listener);
		this.interestButton.setOnClickListener(listener);
		try {
			this.business = new AddressDataLoader(this);
			String custStockId = StringUtils2.nullToEmpty(this.getIntent().getStringExtra("CUSTSTOCKID"));
			// handleResponse renders the reply whose message is "CommonBusiness.ShowCrdInfo"; a
			// JSONException here is only printed, which leaves the fields empty.
			this.business.queryCrdInfo(crdCode, custStockId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void handleResponse(Object wsResponse, ResultCode dialogModel) {
		try {

			if (wsResponse instanceof ApiResponse) {
				ApiResponse server = (ApiResponse) wsResponse;
				JSONObject json = server.body;
				// Only status 1000 or 1001 is handled as success; any other status shows the
				// server's "msg" in a dialog.
				if (ApiResponse.isStatus1000Or1001(json)) {
					if ("CommonBusiness.ShowCrdInfo".equals(server.message)) {
						JSONObject body = json.getJSONObject("result");
						this.showCrdDetail(body);
					}
					if ("CommonBussiness.querySysParam".equals(server.message)) {
						JSONObject body = json.getJSONObject("result");
						JSONObject showcrdinfoddata = body.getJSONObject("RSP");
						String fundlevel = StringUtils2.getJsonString(showcrdinfoddata, "PARAMVALUE");
						// The unformatted amount is used for the calculation.
						String crdcode = rawHoldAmount;
						// Reads the expiry date back from the view. showCrdDetail filled that view
						// before it sent this system-parameter query, so the text is already in
						// place.
						String buybackdate = expiryDateView.getText().toString().trim();
						calculateInterest(crdcode, buybackdate, fundlevel);
					}
				} else {
					this.sendHandlerMessage(json.getString("msg"), ResultCode.SHOW_DIALOG);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fills every detail field from the RSPBEAN object of the reply. The interest rows show the
	 * server rate and the INTEREST extra when RATE is present; otherwise they stay hidden until
	 * calculateInterest has a system rate. Any exception is printed, which can leave the fields
	 * partly filled.
	 */
	public final void showCrdDetail(JSONObject body) {
		try {
			String buybackdate = StringUtils2.getJsonString(body.getJSONObject("RSPBEAN"), "BUYBACKDATE");
			// The literal "长期有效" is shown unchanged; any other value goes through
			// StringUtils2.formatDate.
			if (!"长期有效".equals(buybackdate)) {
				this.expiryDateView.setText(StringUtils2.formatDate(buybackdate));
			} else {
				this.expiryDateView.setText(buybackdate);
			}
			this.amountView.setText(AppConstants.formatAmount(this.holdAmount));
			this.creditorView.setText(StringUtils2.getJsonString(body.getJSONObject("RSPBEAN"), "CREDITOR"));
			this.debtorView.setText(StringUtils2.getJsonString(body.getJSONObject("RSPBEAN"), "DEBITOR"));
			this.contractView.setText(StringUtils2.getJsonString(body.getJSONObject("RSPBEAN"), "CONTRACT"));
			this.registerDateView.setText(StringUtils2.getJsonString(body.getJSONObject("RSPBEAN"), "REGISTERDATE"));
			this.buybackDateView.setText(StringUtils2.getJsonString(body.getJSONObject("RSPBEAN"), "BUYBACKDATE"));
			this.managerCompanyView.setText(StringUtils2.getJsonString(body.getJSONObject("RSPBEAN"), "MANAGERCOMPANY"));
			String outCustId = StringUtils2.nullToEmpty(this.getIntent().getStringExtra("OUTCUSTID"));
			// The interest label depends on whether the current user is the OUTCUSTID party.
			if (outCustId.equals(UserSession.getInstance().getCustId())) {
				((TextView) this.findViewById(R.id.text_interest_label)).setText("转让利息");
			} else {
				((TextView) this.findViewById(R.id.text_interest_label)).setText("受让利息");
			}
			String rate = StringUtils2.getJsonString(body.getJSONObject("RSPBEAN"), "RATE");
			if (!StringUtils2.isBlank(rate)) {
				String interest = AppConstants.formatAmount(this.getIntent().getStringExtra("INTEREST"));
				this.rateRow.setVisibility(View.VISIBLE);
				this.interestRow.setVisibility(View.VISIBLE);
				this.rateView.setText(AppConstants.formatAmount(rate) + " %");
				this.interestView.setText(interest + " 元");
			} else {
				// 未录入资金费率

				try {
					// Asks for the "Crd2CashYearRate" system parameter; handleResponse passes its
					// PARAMVALUE to calculateInterest.
					this.rateBusiness = new RateBusiness(this);
					this.rateBusiness.querySysParam("Crd2CashYearRate");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// The rows are hidden and cleared here and become visible again only if
				// calculateInterest gets a non-blank rate.
				this.rateRow.setVisibility(View.GONE);
				this.interestRow.setVisibility(View.GONE);
				this.rateView.setText("");
				this.interestView.setText("");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows the rate row and the interest row for a credit without a stored rate: the interest
	 * on the amount at the system's annual rate (percent) from today to the buyback date.
	 */
	public final void calculateInterest(String amount, String buybackDate, String yearRate) {
		// A blank system rate leaves both rows hidden.
		if (StringUtils2.isBlank(yearRate)) {
			return;
		}
		// The interest runs from today's date to the buyback date shown on screen.
		String interest = BaseActivity.calcInterestAmount(amount, yearRate, StringUtils2.today(), buybackDate);
		this.rateRow.setVisibility(View.VISIBLE);
		this.interestRow.setVisibility(View.VISIBLE);
		this.rateView.setText(AppConstants.formatAmount(yearRate) + " %");
		this.interestView.setText(AppConstants.formatAmount(interest) + " 元");
	}

}
