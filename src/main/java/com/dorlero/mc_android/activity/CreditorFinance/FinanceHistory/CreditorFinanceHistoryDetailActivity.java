/*
 * Shows the detail of one financing order picked from the record list. onCreate reads the row map
 * from the TRANSDATA extra into fields, binds the views, fills the order fields it already has,
 * and then requests the financing detail by CRDCODE and ID. When that reply arrives,
 * handleResponse fills the summary through fillDetailFields and only then requests the trade
 * record for orderNo, and that second reply fills the trade section through fillTradeRecords.
 * fillDetailFields reads rate, saleNumber, salePrice and transferInterest as set in onCreate, so
 * it relies on onCreate having run first.
 */
package com.dorlero.mc_android.activity.CreditorFinance.FinanceHistory;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;

import common.client.core.business.DetailLoader;
import app.api.RequestSender;
import app.api.CreditRequests;
import app.net.ApiResponse;
import shared.client.core.util.AppConstants;
import app.util2.StringUtils2;
import app.util2.ResultCode;
import app.util2.SafeJsonObject;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 历史详情
 */
public class CreditorFinanceHistoryDetailActivity extends BaseActivity {

	/**
	 * These strings are copied from transData in onCreate. saleNumber and salePrice hold amounts
	 * that are already formatted, not raw values.
	 */
	public String recordId = "";
	public String crdCode = "";
	public String orderNo = "";
	public String saleNumber = "";
	public String salePrice = "";
	public CreditRequests tradeLoader = null;
	public DetailLoader detailLoader = null;

	/**
	 * rate stays null until onCreate sets it, and fillDetailFields tests it to pick which amount
	 * layout to show.
	 */
	public String rate = null; // 日利率
	public String transferInterest = ""; // 流转期日利息

	/** 交易记录布局。因为有可能为0条，会不显示。 */
	public LinearLayout tradeRecordLayout = null;

	// 从上个页面传过来的值
	public Map<String, Object> transData = null;

	/**
	 * These views belong to one instance of this screen. Each onCreate
	 * fills its own instance with its own views.
	 */
	public static class DetailViews {
		// 债权概要
		public TextView crdCodeView;
		public TextView saleNumberView;
		public TextView salePriceView;
		public TextView creditorView;
		public TextView debtorView;
		public TextView buybackDateView;
		public TextView contractView;
		public TextView managerCompanyView;
		public TextView creditManageView;
		// 债权详情
		public TextView registerDateView;
		public TextView managerNameView;
		// 债权流转期日利息
		public TableRow rateRow;
		public TextView rateView;
		// 订单信息
		public TextView orderNoView;
		public TextView saleStatusView;
		public TextView issueDateView;
		public TextView validDateView;
		// 交易信息
		public TextView buyerNameView;
		public TextView buyerMobileView;
		public TextView payTimeView;
		public TextView tradeOrderNoView;
		public TextView tradeStatusView;

	}

	// Per-instance holder; the field name lets the existing DetailViews.x references resolve to it.
	private final DetailViews DetailViews = new DetailViews();

	/**
	 * A reply is used only when isStatus1000Or1001 accepts its body. Otherwise the body's msg
	 * field is shown in a dialog and nothing is filled.
	 */
	@Override
	public void handleResponse(Object src, ResultCode lastDialogMode) {
		try {
			if (src instanceof ApiResponse) {
				ApiResponse serverResponse = (ApiResponse) src;
				JSONObject json = serverResponse.body;

				if (ApiResponse.isStatus1000Or1001(json)) {
					// 查询企业债权理财订单详情
					if ("CreditorFinanceBusiness.queryCreditorFinancingDetail"
							.equals(serverResponse.message)) {
						// 填充数据
						fillDetailFields(json.getJSONObject("result"));

						// 开始加载交易记录
						tradeLoader = new CreditRequests(this, 0);
						// The trade query is sent only after the detail reply has been handled, so
						// the summary section is always filled before the trade section.
						tradeLoader.queryTradeRecord(orderNo, 1, 1);
					}

					// 查询交易记录，取dataList中的第一条。
					if ("PublishQualariaBusiness.queryTradeRecord"
							.equals(serverResponse.message)) {
						// This cast assumes the response json is a SafeJsonObject. Any other
						// type throws, and the catch below only prints it, leaving the trade
						// section unchanged.
						SafeJsonObject wrapper = (SafeJsonObject) json;
						JSONObject resultWrapper = wrapper
								.getObject("result");
						fillTradeRecords(resultWrapper);
					}

				} else {
					// 失败
					String errorMessage = json.getString("msg");
					// 显示错误信息
					this.sendHandlerMessage(errorMessage,
							ResultCode.SHOW_DIALOG);
					return;
				}
			}
		} catch (Exception e) {
			// Errors, including a JSONException thrown by fillTradeRecords, are only printed. Any
			// views filled before the error keep their values.
			e.printStackTrace();
		}
	}

	/**
	 * Reads the RSPBEAN object of the detail result. optString returns "" for missing keys, so
	 * absent fields show empty text, not null. If RSPBEAN itself is missing, getJSONObject throws
	 * before any view is set.
	 */
	public final void fillDetailFields(JSONObject result) {
		try {
			JSONObject rspbean = result.getJSONObject("RSPBEAN");
			// 经营管理机构
			String managerCompany = rspbean.optString("MANAGERCOMPANY");
			// 债权编号
			String idCode = rspbean.optString("CRDCODE");
			// 债权人
			String creditor = rspbean.optString("CREDITOR");
			// 债务人
			String debtor = rspbean.optString("DEBITOR");
			// 关联合同
			String contract = rspbean.optString("CONTRACT");
			// 登记日期
			String registerDate = rspbean.optString("REGISTERDATE");
			// 债权截止日
			String buybackDate = rspbean.optString("BUYBACKDATE");

			// 填充债权概要
			DetailViews.managerCompanyView.setText(managerCompany);
			DetailViews.crdCodeView.setText(idCode);
			DetailViews.saleNumberView.setText(AppConstants
					.formatAmount(this.saleNumber));
			DetailViews.salePriceView.setText(
					AppConstants.formatAmount(this.salePrice));
			DetailViews.creditorView.setText(creditor);
			DetailViews.debtorView.setText(debtor);
			DetailViews.contractView.setText(contract);
			DetailViews.registerDateView.setText(registerDate);
			DetailViews.buybackDateView.setText(buybackDate);
			DetailViews.managerNameView.setText(managerCompany);

			// The credit-management note is shown only when the management company name contains
			// "债权管理" and is hidden for every other name, including an empty one.
			if(managerCompany.contains("债权管理")){
				DetailViews.creditManageView.setVisibility(View.VISIBLE);
			}else{
				DetailViews.creditManageView.setVisibility(View.GONE);
			}

			// A rate that is non-empty and not exactly "0.0000" shows the surplus layout and the
			// rate row. An empty rate, or "0.0000", shows ableSurplusLayout and hides the rate
			// row. The check is an exact text match, so "0" or "0.00" still counts as a rate.
			if (!StringUtils2.isEmpty(this.rate)
					&& !"0.0000".equals(this.rate)) {
				findViewById(R.id.surplusLayout).setVisibility(View.VISIBLE);
				// The transferable amount removes commas before parsing because saleNumber was
				// formatted in onCreate, and parseDouble falls back to 0 on bad text. For example,
				// saleNumber "1,000.00" and transferInterest "12.50" give 1000.00 + 12.50 =
				// 1012.50, while an unparsable transferInterest gives 1000.00.
				findViewById(R.id.ableSurplusLayout).setVisibility(View.GONE);
				// 剩余金额
				((TextView) findViewById(R.id.surplusAmountView))
						.setText(saleNumber);

				// 备付金
				((TextView) findViewById(R.id.pricePreparedMoneyView))
						.setText(salePrice);

				// 可流转金额 = 剩余金额 + 流转期日利息
				double ableAmount = StringUtils2.parseDouble(StringUtils2
						.toStr(saleNumber.replace(",", "")), 0)
						+ StringUtils2.parseDouble(transferInterest.replace(",", ""), 0);

				// 流转期日利息
				((TextView) findViewById(R.id.transferInterestView))
						.setText(AppConstants.formatAmount(transferInterest));

				// 可流转
				((TextView) findViewById(R.id.ableTransferView))
						.setText(
								AppConstants
										.formatAmount(StringUtils2
												.formatDouble(ableAmount)));

				// 显示
				DetailViews.rateRow.setVisibility(View.VISIBLE);
				DetailViews.rateView.setText(
						AppConstants.formatAmount(this.rate) + " %");
			} else {
				findViewById(R.id.surplusLayout).setVisibility(View.GONE);
				findViewById(R.id.ableSurplusLayout).setVisibility(View.VISIBLE);
				// The rate text is cleared as well as hidden, so no earlier value is left in the
				// view.
				DetailViews.rateRow.setVisibility(View.GONE);
				DetailViews.rateView.setText("");
			}

		} catch (JSONException e) {
			// A JSON error stops filling partway, and the views already set keep their new text.
			e.printStackTrace();
		}

	}

	/**
	 * Uses PAGEINFO.total to decide visibility and shows only the first entry of dataList. A total
	 * of 0 or less hides the trade layout. A JSONException here goes up to handleResponse.
	 */
	public final void fillTradeRecords(JSONObject result) throws JSONException {
		// 交易记录总数
		int total = result.getJSONObject("PAGEINFO").getInt("total");
		if (total > 0) {
			tradeRecordLayout.setVisibility(View.VISIBLE);
			JSONObject o = result.getJSONArray("dataList").getJSONObject(0);
			// 填充
			DetailViews.buyerNameView.setText(o.optString("BUYCUSTNAME"));
			DetailViews.buyerMobileView.setText(o.optString("MOBILE"));
			DetailViews.payTimeView
					.setText(o.optString("PAYTIME") == "null" ? ""
							: o.optString("PAYTIME"));
			DetailViews.tradeOrderNoView.setText(o.optString("ORDERNO"));
			DetailViews.tradeStatusView.setText(o.optString("ORDERSTATUSNAME"));
		} else {
			tradeRecordLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, and every findViewById lookup below depends on
		// this layout.
		this.setContentView(R.layout.favorite_detail);
		super.onCreate(savedInstanceState);

		// 设置Title
		TitleBarView titleBar = (TitleBarView) this.findViewById(R.id.titleBar);
		titleBar.setTitle("订单详情");

		// 获取上个画面传过来的数据
		Intent intent = getIntent();
		// The screen needs the TRANSDATA extra. Without it, transData is null and the first get
		// below throws.
		transData = (Map<String, Object>) intent
				.getSerializableExtra("TRANSDATA");

		this.recordId = StringUtils2.toStr(this.transData.get("ID"));

		// 债权编号
		this.crdCode = StringUtils2.toStr(this.transData.get("CRDCODE"));

		// 订单编号
		this.orderNo = StringUtils2.toStr(this.transData.get("ORDERNO"));
		// 剩余债权金额
		this.saleNumber = AppConstants
				.formatAmount(StringUtils2
						.toStr(this.transData.get("SALENUMBER")));
		// 价格/备付金
		this.salePrice = AppConstants
				.formatAmount(StringUtils2
						.toStr(this.transData.get("SALEPRICE")));
		// 日利率
		this.rate = StringUtils2.toStr(this.transData.get("RATE"));
		// 流转期日利息
		this.transferInterest = StringUtils2
				.toStr(this.transData.get("TRANSFERINTEREST"));

		// 债权概要
		DetailViews.crdCodeView = (TextView) findViewById(R.id.crdCodeView);
		DetailViews.saleNumberView = (TextView) findViewById(R.id.saleNumberView);
		DetailViews.salePriceView = (TextView) findViewById(R.id.salePriceView);
		DetailViews.creditorView = (TextView) findViewById(R.id.creditorView);
		DetailViews.debtorView = (TextView) findViewById(R.id.debtorView);
		DetailViews.buybackDateView = (TextView) findViewById(R.id.buybackDateView);
		DetailViews.contractView = (TextView) findViewById(R.id.contractView);

		// 债权详情
		DetailViews.managerCompanyView = (TextView) findViewById(R.id.managerCompanyView);
		DetailViews.creditManageView = (TextView) findViewById(R.id.creditManageView);
		DetailViews.managerNameView = (TextView) findViewById(R.id.managerNameView);
		DetailViews.registerDateView = (TextView) findViewById(R.id.registerDateView);
		// 流转期日利息
		DetailViews.rateRow = (TableRow) findViewById(R.id.rateRow);
		DetailViews.rateView = (TextView) findViewById(R.id.rateView);

		// 订单信息
		DetailViews.orderNoView = (TextView) findViewById(R.id.orderNoView);
		DetailViews.saleStatusView = (TextView) findViewById(R.id.saleStatusView);
		DetailViews.issueDateView = (TextView) findViewById(R.id.issueDateView);
		DetailViews.validDateView = (TextView) findViewById(R.id.validDateView);
		// 交易信息
		tradeRecordLayout = (LinearLayout) findViewById(R.id.tradeRecordLayout);
		DetailViews.buyerNameView = (TextView) findViewById(R.id.buyerNameView);
		DetailViews.buyerMobileView = (TextView) findViewById(R.id.buyerMobileView);
		DetailViews.payTimeView = (TextView) findViewById(R.id.payTimeView);
		DetailViews.tradeOrderNoView = (TextView) findViewById(R.id.tradeOrderNoView);
		DetailViews.tradeStatusView = (TextView) findViewById(R.id.tradeStatusView);

		// 设置从上个画面传过来的值
		DetailViews.orderNoView.setText(StringUtils2.toStr(this.transData
				.get("ORDERNO")));
		DetailViews.saleStatusView.setText(StringUtils2.toStr(this.transData
				.get("SALESTATUSDESC")));

		// 出单日期
		DetailViews.issueDateView
				.setText(StringUtils2.toStr(this.transData.get("ISSUEDATE")) == "null" ? ""
						: StringUtils2.toStr(
								this.transData.get("ISSUEDATE")));

		// 有效期限
		DetailViews.validDateView
				.setText(StringUtils2.toStr(this.transData.get("VALIDDATE")) == "null" ? ""
						: StringUtils2.toStr(this.transData.get("VALIDDATE")));

		// 加载理财详情
		JSONObject params = new JSONObject();
		// The request body carries CRDCODE and ID. Its reply is handled in handleResponse under
		// the queryCreditorFinancingDetail message.
		detailLoader = new DetailLoader(this);
		try {
			params.put("CRDCODE", crdCode);
			params.put("ID", recordId);
			detailLoader.queryFinancingDetail(params);
		} catch (JSONException e) {
			// If building the request fails, it is only printed, and the screen keeps just the
			// fields filled from transData.
			e.printStackTrace();
		}
	}
}
