/*
 * Shows the detail of one unfinished order by combining values passed in the launching intent with
 * a credit-detail reply from the server. onCreate copies the extras into fields, stores the views
 * in static fields of OrderDetailViews, sets up the fee row, and then sends the detail query
 * through CreditRequests. The reply comes back through handleResponse, which hands the "result"
 * object to bindDetail. bindDetail writes the stored fields and the RSPBEAN values into the views,
 * so it depends on onCreate having run first. If the ID extra is missing or empty, no query is
 * sent and bindDetail never runs.
 */
package com.dorlero.mc_android.activity.touZiXinXi;

import app.api.CreditRequests;
import app.clicks.ClickDispatcher;
import app.creditor.listener.ActionClickListener;
import app.magical.MagicalViewTaskRunnable;
import app.net.ApiResponse;
import app.touzi.handlers.BuyOrderActionListener;
import app.util2.ResultCode;
import app.util2.SafeJsonObject;
import app.util2.StringUtils2;
import app.util2.AppHelper;
import app.views.OrderDetailViews;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.media.UserSession;

import cn.lankton.flowlayout.FlowLayout;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class UnfinishedOrderDetailActivity extends BaseActivity {
	/**
	 * Created in onCreate; its replies arrive through handleResponse.
	 */
	public CreditRequests request = null;

	public String orderId = null;


	public String mobile = "";
	public String sellerName = "";


	/**
	 * These are filled from intent extras in onCreate and read back in bindDetail; crdNumber,
	 * yearRate and price hold formatAmount output, and the rest hold the raw extra or an empty
	 * string.
	 */
	public String crdCode = null;
	public String crdNumber = null;
	public String yearRate = null; // 年化收益率
	public String price = null; // 价格
	public String orderNo = null;
	public String orderDate = null;
	public String orderStatus = null;
	public String managerCompany = null;
	public String payDueDate = null;

	/**
	 * Keeps the unformatted YEARRATE extra so that bindDetail can compare it as text against empty
	 * and "0.0000".
	 */
	public String yearRateText = null;
	/**
	 * The raw INTEREST extra, which bindDetail adds to crdNumber to get the total amount.
	 */
	public String interest = "";


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_unfinished_order_detail);
		TitleBarView titleBarView = (TitleBarView) findViewById(R.id.title);
		titleBarView.setTitle("订单详情");

		// The views are kept in static fields of OrderDetailViews, and bindDetail reaches them
		// there rather than through locals of this method.
		OrderDetailViews.crdCodeView = (TextView) findViewById(com.dorlero.mc_android.R.id.crdcode);
		OrderDetailViews.crdNumberView = (TextView) findViewById(com.dorlero.mc_android.R.id.crdnumber);
		OrderDetailViews.priceView = (TextView) findViewById(com.dorlero.mc_android.R.id.price);
		OrderDetailViews.creditorView = (TextView) findViewById(com.dorlero.mc_android.R.id.company);

		OrderDetailViews.debitorView = (TextView) findViewById(com.dorlero.mc_android.R.id.customer);
		OrderDetailViews.contractView = (TextView) findViewById(com.dorlero.mc_android.R.id.contract);
		OrderDetailViews.registerDateView = (TextView) findViewById(com.dorlero.mc_android.R.id.security);
		OrderDetailViews.buyBackDateView = (TextView) findViewById(com.dorlero.mc_android.R.id.buyBack);

		OrderDetailViews.managerCompanyView = (TextView) findViewById(com.dorlero.mc_android.R.id.org);

		OrderDetailViews.sellerNameView = (TextView) findViewById(com.dorlero.mc_android.R.id.sellerName);
		OrderDetailViews.sellerMobileView = (TextView) findViewById(com.dorlero.mc_android.R.id.sellerPhone);

		FlowLayout sellers = (FlowLayout) findViewById(com.dorlero.mc_android.R.id.sellers);
		// post queues the runnable on the view's UI-thread queue, so it runs after onCreate
		// returns rather than inline.
		sellers.post(new MagicalViewTaskRunnable(17, sellers));

		OrderDetailViews.orderNoView = (TextView) findViewById(com.dorlero.mc_android.R.id.orderNo);
		OrderDetailViews.orderStatusView = (TextView) findViewById(com.dorlero.mc_android.R.id.orderStatus);
		OrderDetailViews.orderDateView = (TextView) findViewById(com.dorlero.mc_android.R.id.orderDate);
		OrderDetailViews.payDueDateView = (TextView) findViewById(com.dorlero.mc_android.R.id.payDueDate);

		TextView cancel = (TextView) findViewById(com.dorlero.mc_android.R.id.cancel_text);

		OrderDetailViews.yearRateView = (TextView) findViewById(com.dorlero.mc_android.R.id.yearRate);
		OrderDetailViews.yearRateLayout = (LinearLayout) findViewById(com.dorlero.mc_android.R.id.year_rate_row);


		String title0 = this.getString(R.string.chuan_wang_qian_title_crdcode);
		String title1 = this.getString(R.string.chuan_wang_qian_title_account);
		String title2 = this.getString(R.string.chuan_wang_qian_title_price);
		String title3 = this.getString(R.string.chuan_wang_qian_title_income_rate);
		String title4 = this.getString(R.string.chuan_wang_qian_title_contract);
		String title5 = this.getString(R.string.chuan_wang_qian_title_security);
		String title6 = this.getString(R.string.chuan_wang_qian_title_buy_back);
		String title7 = this.getString(R.string.chuan_wang_qian_title_sub_org);

		String title8 = this.getString(R.string.title_order_status);
		String title9 = this.getString(R.string.title_pay_due_date);


		// A missing ID becomes an empty string, which the check further down treats as "no order".
		orderId = StringUtils2.nullToEmpty(getIntent().getStringExtra("ID"));

		crdCode = (StringUtils2.nullToEmpty(getIntent().getStringExtra("CRDCODE")));
		// formatAmount is applied only to the amount extras; the raw YEARRATE is kept separately
		// in yearRateText.
		crdNumber = (AppHelper.formatAmount(getIntent().getStringExtra("CRDNUMBER")));
		yearRate = (AppHelper.formatAmount(getIntent().getStringExtra("YEARRATE")));
		price = (AppHelper.formatAmount(getIntent().getStringExtra("PRICE")));
		String investDay = (StringUtils2.nullToEmpty(getIntent().getStringExtra("INVESTDAY")));


		orderNo = (StringUtils2.nullToEmpty(getIntent().getStringExtra("ORDERNO")));
		orderDate = (StringUtils2.nullToEmpty(getIntent().getStringExtra("ORDERDATE")));
		orderStatus = (StringUtils2.nullToEmpty(getIntent().getStringExtra("ORDERSTATUS")));
		payDueDate = (StringUtils2.nullToEmpty(getIntent().getStringExtra("PAYDUEDATE")));

		String sellerCustId = (StringUtils2.nullToEmpty(getIntent().getStringExtra("SELLCUSTID")));
		String sellerCustNo = (StringUtils2.nullToEmpty(getIntent().getStringExtra("SELLCUSTNO")));
		sellerName = (StringUtils2.nullToEmpty(getIntent().getStringExtra("SELLCUSTNAME")));
		mobile = (StringUtils2.nullToEmpty(getIntent().getStringExtra("SELLCUSTMOBILE")));

		yearRateText = (StringUtils2.nullToEmpty(getIntent().getStringExtra("YEARRATE")));
		interest = (StringUtils2.nullToEmpty(getIntent().getStringExtra("INTEREST")));

		// Returning here leaves the fee row in its layout default and sends no detail request, so
		// the screen shows none of the values bound in bindDetail.
		if (StringUtils2.isEmpty(orderId)) {
			return;
		}

		String sellTtlType = (StringUtils2.nullToEmpty(getIntent().getStringExtra("STTLTYPE"))); // 1现金，否则债权折抵

		String feeValue = (StringUtils2.nullToEmpty(getIntent().getStringExtra("FEE")));
		String payer = (StringUtils2.nullToEmpty(getIntent().getStringExtra("FEEPAYER"))); // 1:受让方承担

		// Example: with FEE "12.5", STTLTYPE "1" and FEEPAYER "1", the text is
		// formatAmount("12.5") + " 现金" followed by "（由受让方承担）". Any other STTLTYPE gives " 债权折抵",
		// and any other payer drops the suffix.
		if (StringUtils.isNotEmpty(feeValue)) {
			findViewById(com.dorlero.mc_android.R.id.fee_layout).setVisibility(View.VISIBLE);

			String feeText;
			if ("1".equals(sellTtlType)) {
				feeText = AppHelper.formatAmount(feeValue) + " 现金";
			} else {
				feeText = AppHelper.formatAmount(feeValue) + " 债权折抵";
			}

			String feeDisplay = "1".equals(payer) ? feeText + "（由受让方承担）" : feeText;

			((TextView) findViewById(com.dorlero.mc_android.R.id.feeValue)).setText(feeDisplay);
		} else {
			findViewById(com.dorlero.mc_android.R.id.fee_layout).setVisibility(View.GONE);
		}

		// The query is keyed by crdCode and the session customer id; a JSONException is only
		// printed, which leaves the detail unbound.
		request = new CreditRequests(this, 24);
		try {
			request.queryTouziCreditDetail(crdCode, UserSession.getInstance().getCustId());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}


	/**
	 * Only ApiResponse objects are handled, and they are dispatched by d.message. Bodies whose
	 * status is not 1000 or 1001 have their "msg" shown instead, and any exception thrown here is
	 * printed and swallowed.
	 */
	@Override
	public void handleResponse(Object responseObject, ResultCode resultCode) {
		try {
			if (responseObject instanceof ApiResponse) {
				ApiResponse d = (ApiResponse) responseObject;

				JSONObject body = d.body;
				if (ApiResponse.isStatus1000Or1001(body)) {
					// The cast relies on the body being a SafeJsonObject; if it is not, the
					// exception is caught below.
					SafeJsonObject result = ((SafeJsonObject) body).getSafeJsonObject("result");


					if ("TouziXinXiBusiness.getTouZiCrdDetail".equals(d.message)) {
						bindDetail(result);
					}

					if ("TouziXinXiBusiness.cancelOrder".equals(d.message)) {
						// The cancel reply shares this handler with the detail reply, so a
						// successful cancel shows this popup.
						showPopupMessage("订单取消成功", new ActionClickListener(26,
								this));
					}
				} else {
					showMessage(body.getString("msg"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fills the views from the fields set in onCreate plus the RSPBEAN object of the reply. It
	 * also wires the dial and cancel clicks and chooses between the rate layouts and the rate-less
	 * layouts.
	 */
	public void bindDetail(SafeJsonObject result) {
		try {
			// Kept in a local so that the interest start day and settle mode can be read with
			// optString near the end; the other RSPBEAN fields are fetched again for each call.
			JSONObject rspbean = result.getJSONObject("RSPBEAN");
			OrderDetailViews.crdCodeView.setText(crdCode);
			OrderDetailViews.crdNumberView.setText(crdNumber);
			OrderDetailViews.priceView.setText(price);

			OrderDetailViews.orderNoView.setText(orderNo);
			OrderDetailViews.orderStatusView.setText(orderStatus);
			OrderDetailViews.orderDateView.setText(orderDate);

			OrderDetailViews.payDueDateView.setText(payDueDate);

			OrderDetailViews.creditorView.setText(StringUtils2.optString(result.getJSONObject("RSPBEAN"),"CREDITOR"));

			OrderDetailViews.debitorView.setText(StringUtils2.optString(result.getJSONObject("RSPBEAN"),"DEBITOR"));
			OrderDetailViews.contractView.setText(StringUtils2.optString(result.getJSONObject("RSPBEAN"),"CONTRACT"));
			OrderDetailViews.registerDateView.setText(StringUtils2.optString(result.getJSONObject("RSPBEAN"), "REGISTERDATE"));
			OrderDetailViews.buyBackDateView.setText(StringUtils2.optString(result.getJSONObject("RSPBEAN"), "BUYBACKDATE"));
			managerCompany = StringUtils2.optString(result.getJSONObject("RSPBEAN"), "MANAGERCOMPANY");
			OrderDetailViews.managerCompanyView.setText(managerCompany);

			// The status info row is shown only when the manager company name contains this
			// substring; otherwise it is hidden.
			if (managerCompany.contains("应收账款债权管理有限公司")) {
				findViewById(com.dorlero.mc_android.R.id.status_info_layout).setVisibility(View.VISIBLE);
			} else {
				findViewById(com.dorlero.mc_android.R.id.status_info_layout).setVisibility(View.GONE);
			}

			OrderDetailViews.sellerNameView.setText(sellerName);
			OrderDetailViews.sellerMobileView.setText(mobile);


			View mobileView = findViewById(com.dorlero.mc_android.R.id.mobile);
			String dialNumber = StringUtils2.nullToEmpty(mobile);
			View anchorView = findViewById(com.dorlero.mc_android.R.id.mobile);
			// The listener receives this activity, the seller mobile (or an empty string), and the
			// mobile view.
			BuyOrderActionListener dialListener = new BuyOrderActionListener(3);
			dialListener.activity = this;
			dialListener.data = dialNumber;
			dialListener.view = anchorView;
			mobileView.setOnClickListener(dialListener);

			// The cancel row becomes visible only here, so cancelling is offered only after a
			// detail reply has been bound.
			findViewById(com.dorlero.mc_android.R.id.cancel_layout).setVisibility(View.VISIBLE);
			findViewById(com.dorlero.mc_android.R.id.cancel).setOnClickListener(
					new ClickDispatcher(17, this));

			// This is a text comparison, so only an empty rate or exactly "0.0000" takes the
			// rate-less branch. That branch hides the rate and interest rows and clears their
			// texts.
			if (StringUtils2.isEmpty(yearRateText) || "0.0000".equals(yearRateText)) {
				OrderDetailViews.yearRateView.setText("");
				findViewById(com.dorlero.mc_android.R.id.yearRateLayout).setVisibility(View.GONE);
				findViewById(com.dorlero.mc_android.R.id.yearRateLayout2).setVisibility(View.VISIBLE);

				findViewById(com.dorlero.mc_android.R.id.interestStartDateLayout).setVisibility(View.GONE);
				((TextView)findViewById(com.dorlero.mc_android.R.id.interest_start_date)).setText("");
				findViewById(com.dorlero.mc_android.R.id.interestSettleTypeLayout).setVisibility(View.GONE);
				((TextView)findViewById(com.dorlero.mc_android.R.id.interest_settle_type)).setText("");

			} else {
				OrderDetailViews.yearRateLayout.setVisibility(View.VISIBLE);
				OrderDetailViews.yearRateView.setText(yearRate + "%");
				OrderDetailViews.yearRateView.setText(AppHelper.formatAmount(yearRateText)
						+ " %");

				findViewById(com.dorlero.mc_android.R.id.yearRateLayout).setVisibility(View.VISIBLE);
				findViewById(com.dorlero.mc_android.R.id.yearRateLayout2).setVisibility(View.GONE);

				((TextView) findViewById(com.dorlero.mc_android.R.id.crd_number_value)).setText(crdNumber);
				((TextView) findViewById(com.dorlero.mc_android.R.id.price_value)).setText(price);

				// Commas are stripped so that grouped amounts parse; a parse failure leaves the
				// value at 0. For example, "1,000.00" becomes 1000.0.
				String _crdNumber = StringUtils2.nullToEmpty(crdNumber.replace(",", ""));
				double numDouble = 0d;
				try{
					numDouble = Double.parseDouble(_crdNumber);
				}catch (Exception e){

				}
				// Treated the same way as crdNumber: an empty or unparsable interest counts as 0.
				String _interest = interest.replace(",", "");
				double totalDouble = 0d;
				try{
					totalDouble = Double.parseDouble(_interest);
				}catch (Exception e){

				}

				// Example: crdNumber "1,000.00" and interest "50" give 1050.0. This is then
				// converted with toPlainString and formatted for the total amount view.
				double _total = numDouble + totalDouble;

				((TextView) findViewById(com.dorlero.mc_android.R.id.total_interest))
						.setText(AppHelper.formatAmount(interest));
				((TextView) findViewById(com.dorlero.mc_android.R.id.total_amount))
						.setText(AppHelper.formatAmount(StringUtils2
								.toPlainString(
										Double.valueOf(_total))));



				findViewById(com.dorlero.mc_android.R.id.interestStartDateLayout).setVisibility(View.VISIBLE);
				((TextView)findViewById(com.dorlero.mc_android.R.id.interest_start_date)).setText(rspbean.optString("INTERESTSTARTDAY"));
				findViewById(com.dorlero.mc_android.R.id.interestSettleTypeLayout).setVisibility(View.VISIBLE);
				((TextView)findViewById(com.dorlero.mc_android.R.id.interest_settle_type)).setText(rspbean.optString("INTERESTSETTLEMODENAME"));

			}
		} catch (Exception e) {
			// An exception stops binding partway through, and views already set keep their new
			// values.
			e.printStackTrace();
		}
	}

}
