/*
 * Shows the details of one bought credit order. Most values arrive as intent extras from the order
 * list and are stored in fields. onCreate also fills the fee row from FEE, STTLTYPE and FEEPAYER,
 * then requests the credit detail for CRDCODE and the current customer. handleResponse passes a
 * "TouziXinXiBusiness.getTouZiCrdDetail" reply to showOrderDetail, which writes the stored fields
 * and the reply's RSPBEAN object into views held in static fields of OrderScreenViews. onDestroy
 * clears those static references when they still point at this activity's views. A blank ID extra
 * stops onCreate before the fee row and the request, so the screen keeps only its title.
 */
package com.dorlero.mc_android.activity.touZiXinXi;

import ui.TextUtil;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.CreditRequests;
import app.magical.MagicalViewTaskRunnable;
import app.net.ApiResponse;
import app.touzi.handlers.BuyOrderActionListener;
import app.util2.AppHelper;
import app.util2.ResultCode;
import app.util2.SafeJsonObject;
import app.util2.StringUtils2;

import cn.lankton.flowlayout.FlowLayout;

import com.bumptech.glide.OrderScreenViews;
import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * Description: 订单详情界面
 * </p>
 *
 */

public class HistoryOrderDetailActivity extends BaseActivity {

  /**
   * From the "ID" extra, with null turned into "". A blank value means no detail request is sent.
   */
  public String orderId = null;
  public String sellMobile = "";
  public String sellCustName = "";

  public String crdCode = null;
  public String crdNumber = null;
  /**
   * Formatted with AppHelper.formatAmount and shown with a "%" suffix. yearRateRaw keeps the
   * unformatted text for the zero-rate test.
   */
  public String yearRate = null;
  public String price = null;

  public String orderNo = null;
  public String orderDate = null;
  public String orderStatus = null;
  public String managerCompany = null;
  public String payDueDate = null;
  public String yearRateRaw = null;
  /**
   * Raw INTEREST text. showOrderDetail strips commas from it and adds it to the principal to get
   * the total amount.
   */
  public String interest = "";

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    setContentView(R.layout.activity_buy_order_detail);
    super.onCreate(savedInstanceState);
    TitleBarView titleBarView = (TitleBarView) findViewById(R.id.titlebar);
    titleBarView.setTitle("订单详情");

    // The views are kept in static fields of OrderScreenViews, not of this activity. showOrderDetail reads them
    // from there, so these assignments must run before any response is handled.
    OrderScreenViews.p = (TextView) findViewById(R.id.tvCrdCode);
    OrderScreenViews.q = (TextView) findViewById(R.id.tvCreditNumber);
    OrderScreenViews.r = (TextView) findViewById(R.id.tvPrice);

    OrderScreenViews.s = (TextView) findViewById(R.id.tvCreditor);
    OrderScreenViews.t = (TextView) findViewById(R.id.tvDebitor);
    OrderScreenViews.u = (TextView) findViewById(R.id.tvContract);

    OrderScreenViews.v = (TextView) findViewById(R.id.tvRegisterDate);
    OrderScreenViews.w = (TextView) findViewById(R.id.tvBuyBackDate);

    OrderScreenViews.x = (TextView) findViewById(R.id.tvManagerCompany);

    OrderScreenViews.y = (TextView) findViewById(R.id.tvSellCustName);
    OrderScreenViews.z = (TextView) findViewById(R.id.tvSellMobile);

    OrderScreenViews.A = (FlowLayout) findViewById(R.id.flowLayout);
    OrderScreenViews.B = (TextView) findViewById(R.id.tvYearRate);
    OrderScreenViews.C = (LinearLayout) findViewById(R.id.layoutYearRate);

    // post defers the runnable until the UI thread drains its queue, which is after onCreate has
    // returned.
    OrderScreenViews.A.post(new MagicalViewTaskRunnable(17, OrderScreenViews.A));

    OrderScreenViews.D = (TextView) findViewById(R.id.tvOrderNo);
    OrderScreenViews.E = (TextView) findViewById(R.id.tvOrderStatus);
    OrderScreenViews.F = (TextView) findViewById(R.id.tvOrderDate);
    OrderScreenViews.G = (TextView) findViewById(R.id.tvPayDueDate);

    getString(R.string.order_status_ready);
    getString(R.string.order_status_existence);
    getString(R.string.order_status_stop);
    getString(R.string.order_status_complete);
    getString(R.string.order_status_exepiredInvest);
    getString(R.string.order_status_fail);
    getString(R.string.order_status_apply);
    getString(R.string.order_status_expiringInvest);
    getString(R.string.order_status_buyback);
    getString(R.string.order_status_other);
    orderId = StringUtils2.nullToEmpty(getIntent().getStringExtra("ID"));

    crdCode = StringUtils2.nullToEmpty(getIntent().getStringExtra("CRDCODE"));
    // showOrderDetail removes ',' from this formatted value before parsing it as a number.
    crdNumber = AppHelper.formatAmount(getIntent().getStringExtra("CRDNUMBER"));
    yearRate = AppHelper.formatAmount(StringUtils2.nullToEmpty(getIntent().getStringExtra("YEARRATE")));
    price = AppHelper.formatAmount(getIntent().getStringExtra("PRICE"));

    StringUtils2.nullToEmpty(getIntent().getStringExtra("INVESTDAY"));
    orderNo = StringUtils2.nullToEmpty(getIntent().getStringExtra("ORDERNO"));
    orderDate = StringUtils2.nullToEmpty(getIntent().getStringExtra("ORDERDATE"));
    orderStatus = StringUtils2.nullToEmpty(getIntent().getStringExtra("ORDERSTATUS"));
    payDueDate = StringUtils2.nullToEmpty(getIntent().getStringExtra("PAYDUEDATE"));
    StringUtils2.nullToEmpty(getIntent().getStringExtra("SELLCUSTID"));
    StringUtils2.nullToEmpty(getIntent().getStringExtra("SELLCUSTNO"));
    sellCustName = StringUtils2.nullToEmpty(getIntent().getStringExtra("SELLCUSTNAME"));
    sellMobile = StringUtils2.nullToEmpty(getIntent().getStringExtra("SELLCUSTMOBILE"));
    // Same extra as yearRate but unformatted. showOrderDetail compares this raw text against blank
    // and "0.0000".
    yearRateRaw = StringUtils2.nullToEmpty(getIntent().getStringExtra("YEARRATE"));
    interest = StringUtils2.nullToEmpty(getIntent().getStringExtra("INTEREST"));

    if (StringUtils2.isBlank(orderId)) {//如果订单ID为空，表明一些必要信息不足以查询订单详情。
      return;
    }

    // The fee row is shown only when FEE is non-empty. STTLTYPE "1" labels the fee 现金 (cash), and
    // any other value labels it 债权折抵 (offset against the credit). FEEPAYER "1" adds the note that
    // the transferee bears it.
    String sttlType = StringUtils2.nullToEmpty(getIntent().getStringExtra("STTLTYPE"));
    String fee = StringUtils2.nullToEmpty(getIntent().getStringExtra("FEE"));
    String feePayer = StringUtils2.nullToEmpty(getIntent().getStringExtra("FEEPAYER"));
    if (StringUtils.isNotEmpty(fee)) {
      findViewById(R.id.layoutFee).setVisibility(View.VISIBLE);
      fee = AppHelper.formatAmount(fee);
      String feeText;
      if ("1".equals(sttlType)) {//现金
        feeText = fee + " " + "现金";
      } else {
        feeText = fee + " " + "债权折抵";
      }
      if ("1".equals(feePayer)) {//受让方承担
        feeText = TextUtil.appendNote(feeText, "（由受让方承担）");
      }
      TextView textView = (TextView) findViewById(R.id.textView_fee);
      textView.setText(feeText);
    } else {
      findViewById(R.id.layoutFee).setVisibility(View.GONE);
    }

    // The reply reaches handleResponse with the tag "TouziXinXiBusiness.getTouZiCrdDetail", and
    // only that tag is passed to showOrderDetail.
    CreditRequests creditBusiness = new CreditRequests(this, 24);
    try {
      creditBusiness.queryTouziCreditDetail(crdCode, androidx.media.UserSession.getInstance().getCustId());
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onDestroy() {
    // Release the views held in OrderScreenViews only if they still belong to this activity.
    if (OrderScreenViews.p == findViewById(R.id.tvCrdCode)) {
      // onCreate of another instance of this screen may already have replaced these static views,
      // so checking one view's identity keeps this instance from clearing views that instance
      // still uses.
      OrderScreenViews.p = null;
      OrderScreenViews.q = null;
      OrderScreenViews.r = null;
      OrderScreenViews.s = null;
      OrderScreenViews.t = null;
      OrderScreenViews.u = null;
      OrderScreenViews.v = null;
      OrderScreenViews.w = null;
      OrderScreenViews.x = null;
      OrderScreenViews.y = null;
      OrderScreenViews.z = null;
      OrderScreenViews.A = null;
      OrderScreenViews.B = null;
      OrderScreenViews.C = null;
      OrderScreenViews.D = null;
      OrderScreenViews.E = null;
      OrderScreenViews.F = null;
      OrderScreenViews.G = null;
    }
    super.onDestroy();
  }

  @Override
  public final void handleResponse(Object obj, ResultCode code) {
    try {
      if (obj instanceof ApiResponse) {
        ApiResponse resp = (ApiResponse) obj;
        JSONObject body = resp.body;
        if (ApiResponse.isStatus1000Or1001(body)) {
          // The cast needs resp.body to be a SafeJsonObject at run time. Otherwise the
          // ClassCastException is caught below and nothing is shown.
          SafeJsonObject result = ((SafeJsonObject) body).getSafeJsonObject("result");

          if ("TouziXinXiBusiness.getTouZiCrdDetail".equals(resp.message)) {
            showOrderDetail(result);
          }
        } else {
          // On a non-success status, the server's msg is shown through showMessage and the views
          // stay empty.
          String message = body.getString("msg");
          showMessage(message);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Relies on onCreate having stored the views in OrderScreenViews. If RSPBEAN is missing, the
   * first getJSONObject throws, the catch skips the whole method, and nothing is filled in.
   */
  public final void showOrderDetail(SafeJsonObject result) {
    try {

      JSONObject rspBean = result.getJSONObject("RSPBEAN");

      OrderScreenViews.p.setText(crdCode);
      OrderScreenViews.q.setText(crdNumber);
      OrderScreenViews.r.setText(price);

      OrderScreenViews.D.setText(orderNo);
      OrderScreenViews.E.setText(orderStatus);
      OrderScreenViews.F.setText(orderDate);
      OrderScreenViews.G.setText(payDueDate);

      // Creditor, debtor, contract and both dates come from RSPBEAN through getSafeString. The
      // order number, status and dates above come from the intent extras.
      OrderScreenViews.s.setText(StringUtils2.getSafeString(result.getJSONObject("RSPBEAN"), "CREDITOR"));
      OrderScreenViews.t.setText(StringUtils2.getSafeString(result.getJSONObject("RSPBEAN"), "DEBITOR"));
      OrderScreenViews.u.setText(StringUtils2.getSafeString(result.getJSONObject("RSPBEAN"), "CONTRACT"));

      OrderScreenViews.v.setText(StringUtils2.getSafeString(result.getJSONObject("RSPBEAN"), "REGISTERDATE"));
      OrderScreenViews.w.setText(StringUtils2.getSafeString(result.getJSONObject("RSPBEAN"), "BUYBACKDATE"));

      managerCompany = StringUtils2.getSafeString(result.getJSONObject("RSPBEAN"), "MANAGERCOMPANY");
      OrderScreenViews.x.setText(managerCompany);
      // The get-credit-info row appears only when the manager company name contains this exact
      // company-name text, and it is hidden otherwise.
      if (managerCompany.contains("应收账款债权管理有限公司")) {
        findViewById(R.id.layoutGetCreditInfo).setVisibility(View.VISIBLE);
      } else {
        findViewById(R.id.layoutGetCreditInfo).setVisibility(View.GONE);
      }

      OrderScreenViews.y.setText(sellCustName);
      OrderScreenViews.z.setText(sellMobile);

      // Only blank or the exact text "0.0000" counts as no rate. "0" or "0.00" takes the else
      // branch. In the no-rate case the rate, days and settle-mode rows are hidden and cleared,
      // and the first amount layout is shown.
      if (StringUtils2.isBlank(yearRateRaw) || "0.0000".equals(yearRateRaw)) {
        findViewById(R.id.layoutAmountShow2).setVisibility(View.GONE);
        findViewById(R.id.layoutAmountShow1).setVisibility(View.VISIBLE);
        OrderScreenViews.C.setVisibility(View.GONE);
        OrderScreenViews.B.setText("");
        findViewById(R.id.layoutDays).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.textView_days)).setText("");
        findViewById(R.id.layoutInterestSettleMode).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.textView_interestSettleMode)).setText("");
      } else {
        findViewById(R.id.layoutAmountShow2).setVisibility(View.VISIBLE);
        findViewById(R.id.layoutAmountShow1).setVisibility(View.GONE);

        TextView textView = (TextView) findViewById(R.id.textView_principal);
        textView.setText(crdNumber);
        textView = (TextView) findViewById(R.id.textView_buyAmount);
        textView.setText(price);
        // The total is principal plus interest, each parsed after removing commas. A part that
        // fails to parse, such as an empty interest, adds 0. For example, "10,000.00" and "250.00"
        // give 10250.0, which is then formatted for textView_amount.
        String crdNumberStr = StringUtils2.nullToEmpty(crdNumber.replace(",", ""));
        double principal = 0;
        try {
          principal = Double.parseDouble(crdNumberStr);
        } catch (Exception e) {
        }
        String temp = interest.replace(",", "");
        try {
          principal += Double.parseDouble(temp);
        } catch (Exception e) {
        }

        textView = (TextView) findViewById(R.id.textView_interest);
        textView.setText(AppHelper.formatAmount(interest));

        String amountText = AppHelper.formatAmount(StringUtils2.formatNumber(principal));
        textView = (TextView) findViewById(R.id.textView_amount);
        textView.setText(amountText);

        OrderScreenViews.C.setVisibility(View.VISIBLE);
        OrderScreenViews.B.setText(yearRate + "%");
        findViewById(R.id.layoutDays).setVisibility(View.VISIBLE);
        textView = (TextView) findViewById(R.id.textView_days);
        // optString returns "" for a missing key, so absent start-day or settle-mode values leave
        // the rows visible but empty.
        textView.setText(rspBean.optString("INTERESTSTARTDAY"));
        findViewById(R.id.layoutInterestSettleMode).setVisibility(View.VISIBLE);
        textView = (TextView) findViewById(R.id.textView_interestSettleMode);
        textView.setText(rspBean.optString("INTERESTSETTLEMODENAME"));
      }

      View btnCall = findViewById(R.id.btnCall);
      String mobile = StringUtils2.nullToEmpty(sellMobile);
      // The call button's listener gets this activity, the seller's mobile ("" if none) and the
      // button view.
      BuyOrderActionListener listener = new BuyOrderActionListener(0);
      listener.activity = this;
      listener.mobile = mobile;
      listener.view = findViewById(R.id.btnCall);
      btnCall.setOnClickListener(listener);

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

}
