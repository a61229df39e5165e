/*
 * Shows one held position and its profit. onCreate stores the screen's views in the static
 * FinanceHoldDeclareViews fields and fills the amount, cost, residual value and profit from intent
 * extras. It then requests the record's detail. Whether RATE has a value decides two things:
 * whether the five interest rows are shown, and whether interest counts toward residual value and
 * profit. The detail reply goes through handleResponse to the static fillDetail, which writes four
 * more views through the shared static fields. onDestroy clears those fields only if they still
 * hold this screen's views.
 */
package com.dorlero.mc_android.activity.myCreditor;

import ui.TextUtil;

import android.os.Bundle;
import android.support.v4.media.session.FinanceHoldDeclareViews;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;

import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.CreditRequests;
import app.net.ApiResponse;
import app.util2.AppHelper;
import app.util2.ResultCode;
import app.util2.SafeJsonObject;
import app.util2.StringUtils2;

import compat.ColorUtils;

public class MyHoldProfitDetailActivity extends BaseActivity {

    // 通过intent传递过来的参数值
    public String crdCode = null; // 票据内码

    /**
     * Each of these four fields is filled from an intent extra through nullToEmpty in onCreate.
     */
    public String holdAmount = null; // 持有金额

    public String rate = null; // 利率

    public String interest = null; // 利息

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        // The layout is set before super.onCreate, so any view lookups made during the base setup
        // find this screen's views.
        setContentView(R.layout.activity_myhold_profit_detail);

        super.onCreate(savedInstanceState);
        TitleBarView titlebar = findViewById(R.id.titlebar);
        titlebar.setTitle("持有收益");

        // The static fillDetail writes to holdCreditorText through holdManagerCompanyText, so these
        // assignments must happen before any detail response arrives.
        FinanceHoldDeclareViews.holdCrdCodeText = (TextView) findViewById(R.id.crdcode);
        FinanceHoldDeclareViews.holdAmountText = (TextView) findViewById(R.id.holdAmount);

        FinanceHoldDeclareViews.holdCreditorText = (TextView) findViewById(R.id.creditor);
        FinanceHoldDeclareViews.holdDebtorText = (TextView) findViewById(R.id.debitor);

        FinanceHoldDeclareViews.holdBizTypeText = (TextView) findViewById(R.id.biztypename);
        FinanceHoldDeclareViews.holdManagerCompanyText = (TextView) findViewById(R.id.managername);
        FinanceHoldDeclareViews.holdRateLayout = (LinearLayout) findViewById(R.id.rateLayout);
        FinanceHoldDeclareViews.holdInterestStartDateLayout = (LinearLayout) findViewById(R.id.interestStartDateLayout);
        FinanceHoldDeclareViews.holdInterestSettleModeLayout = (LinearLayout) findViewById(R.id.interestSettleModeLayout);
        FinanceHoldDeclareViews.holdInterestSettleDateLayout = (LinearLayout) findViewById(R.id.interestSettleDateLayout);
        FinanceHoldDeclareViews.holdInterestSettleFeeLayout = (LinearLayout) findViewById(R.id.interestSettleFeeLayout);
        FinanceHoldDeclareViews.holdRateText = (TextView) findViewById(R.id.rate);
        FinanceHoldDeclareViews.holdInterestStartDateText = (TextView) findViewById(R.id.interestStartDate);
        FinanceHoldDeclareViews.holdInterestSettleModeText = (TextView) findViewById(R.id.interestSettleMode);
        FinanceHoldDeclareViews.holdInterestSettleDateText = (TextView) findViewById(R.id.interestSettleDate);
        FinanceHoldDeclareViews.holdInterestSettleFeeText = (TextView) findViewById(R.id.interestSettleFee);
        FinanceHoldDeclareViews.holdCostText = (TextView) findViewById(R.id.cost);
        FinanceHoldDeclareViews.holdResidualValueText = (TextView) findViewById(R.id.residualValue);
        FinanceHoldDeclareViews.holdProfitText = (TextView) findViewById(R.id.profit);
        // 初始化线程池
        Executors.newFixedThreadPool(5);

        // 从intent里获取传递过来的参数值
        this.crdCode = StringUtils2.nullToEmpty(getIntent().getStringExtra("CRDCODE"));
        this.holdAmount = StringUtils2.nullToEmpty(getIntent().getStringExtra("HOLDAMOUNT"));
        this.rate = StringUtils2.nullToEmpty(getIntent().getStringExtra("RATE"));
        this.interest = StringUtils2.nullToEmpty(getIntent().getStringExtra("INTEREST"));

        // 将参数值显示到画面
        FinanceHoldDeclareViews.holdCrdCodeText.setText(crdCode);

        // holdAmount and cost are formatted with AppHelper.formatAmount, while the computed
        // residual and profit below go through StringUtils2.formatMoney on doubles.
        FinanceHoldDeclareViews.holdAmountText.setText(AppHelper.formatAmount(holdAmount));

        String cost = StringUtils2.nullToEmpty(getIntent().getStringExtra("COST"));
        FinanceHoldDeclareViews.holdCostText.setText(AppHelper.formatAmount(cost));

        // Both values are assigned in each branch below, and the profit colour and text after the
        // branches are based on them.
        double myProfit, myResidual;
        // With a rate, interest is added to the holding. For example, holdAmount 10000, interest
        // 150 and cost 9900 give a residual of 10150 and a profit of 250, shown in green.
        if (StringUtils2.hasValue(rate)) {
            FinanceHoldDeclareViews.holdRateLayout.setVisibility(View.VISIBLE);
            FinanceHoldDeclareViews.holdInterestStartDateLayout.setVisibility(View.VISIBLE);
            FinanceHoldDeclareViews.holdInterestSettleModeLayout.setVisibility(View.VISIBLE);
            FinanceHoldDeclareViews.holdInterestSettleDateLayout.setVisibility(View.VISIBLE);
            FinanceHoldDeclareViews.holdInterestSettleFeeLayout.setVisibility(View.VISIBLE);
            TextUtil.setTextWithSuffix(
                    AppHelper.formatAmount(rate),
                    " %",
                    FinanceHoldDeclareViews.holdRateText);

            FinanceHoldDeclareViews.holdInterestStartDateText.setText(getIntent().getStringExtra("INTERESTSTARTDAY"));
            FinanceHoldDeclareViews.holdInterestSettleModeText.setText(getIntent().getStringExtra("INTERESTSETTLEMODENAME"));
            FinanceHoldDeclareViews.holdInterestSettleDateText.setText(getIntent().getStringExtra("INTERESTSETTLEDATE"));
            TextUtil.setTextWithSuffix(
                    AppHelper.formatAmount(interest),
                    " 元（含税）",
                    FinanceHoldDeclareViews.holdInterestSettleFeeText);
            myResidual = StringUtils2.parseDouble(holdAmount) + StringUtils2.parseDouble(interest);
            myProfit = StringUtils2.parseDouble(holdAmount) + StringUtils2.parseDouble(interest) - StringUtils2.parseDouble(cost);
            // The residual text repeats the interest amount in brackets after the total.
            FinanceHoldDeclareViews.holdResidualValueText.setText(StringUtils2.formatMoney(myResidual) + " （含利息" + AppHelper.formatAmount(interest) + "）");
        } else {
            // Without a rate, the interest rows are hidden, their texts are cleared and the
            // residual is the holding alone. For example, holdAmount 10000 with cost 10200 gives a
            // profit of -200, shown in myorange.
            FinanceHoldDeclareViews.holdRateLayout.setVisibility(View.GONE);
            FinanceHoldDeclareViews.holdInterestStartDateLayout.setVisibility(View.GONE);
            FinanceHoldDeclareViews.holdInterestSettleModeLayout.setVisibility(View.GONE);
            FinanceHoldDeclareViews.holdInterestSettleDateLayout.setVisibility(View.GONE);
            FinanceHoldDeclareViews.holdInterestSettleFeeLayout.setVisibility(View.GONE);
            FinanceHoldDeclareViews.holdRateText.setText("");

            FinanceHoldDeclareViews.holdInterestStartDateText.setText("");
            FinanceHoldDeclareViews.holdInterestSettleModeText.setText("");
            FinanceHoldDeclareViews.holdInterestSettleDateText.setText("");
            FinanceHoldDeclareViews.holdInterestSettleFeeText.setText("");
            myResidual = StringUtils2.parseDouble(holdAmount);
            myProfit = StringUtils2.parseDouble(holdAmount) - StringUtils2.parseDouble(cost);
            FinanceHoldDeclareViews.holdResidualValueText.setText(StringUtils2.formatMoney(myResidual));
        }

        // Zero counts as non-negative and takes custom_green.
        if (myProfit < 0) {
            FinanceHoldDeclareViews.holdProfitText.setTextColor(ColorUtils.getColor(MyHoldProfitDetailActivity.this, R.color.myorange));
        } else {
            FinanceHoldDeclareViews.holdProfitText.setTextColor(ColorUtils.getColor(MyHoldProfitDetailActivity.this, R.color.custom_green));
        }
        FinanceHoldDeclareViews.holdProfitText.setText(StringUtils2.formatMoney(myProfit) + " 元");

        // The request is sent last, after every intent value is on screen, and the reply fills
        // creditor, debtor, business type and manager company through fillDetail.
        CreditRequests request = new CreditRequests(this, 17);

        try {
            // 开始请求（请求明细）
            request.queryCreditDetail(crdCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 后台请求信息回调函数
     *
     * @param tag
     * @param rc
     */
    @Override
    public final void handleResponse(final Object tag, final ResultCode rc) {
        try {
            if (!(tag instanceof ApiResponse)) return;
            ApiResponse response = (ApiResponse) tag;
            JSONObject json = response.body;
            if (ApiResponse.isStatus1000Or1001(json)) {
                // The cast requires a SafeJsonObject body; any other JSONObject throws
                // ClassCastException, which the catch only prints.
                SafeJsonObject result = ((SafeJsonObject) json).getSafeJsonObject("result");
                if ("MyCreditorBusiness.queryCrdDetail".equals(response.message)) {
                    fillDetail(result);


                }
            } else {
                // A reply outside the accepted statuses shows its msg text, and accepted replies
                // for any other message name are dropped.
                showMessage(json.getString("msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onDestroy() {
        // 只清除本画面设置的静态视图引用
        if (FinanceHoldDeclareViews.holdCrdCodeText == findViewById(R.id.crdcode)) {
            FinanceHoldDeclareViews.holdCrdCodeText = null;
            FinanceHoldDeclareViews.holdAmountText = null;
            FinanceHoldDeclareViews.holdCreditorText = null;
            FinanceHoldDeclareViews.holdDebtorText = null;
            FinanceHoldDeclareViews.holdBizTypeText = null;
            FinanceHoldDeclareViews.holdManagerCompanyText = null;
            FinanceHoldDeclareViews.holdRateLayout = null;
            FinanceHoldDeclareViews.holdInterestStartDateLayout = null;
            FinanceHoldDeclareViews.holdInterestSettleModeLayout = null;
            FinanceHoldDeclareViews.holdInterestSettleDateLayout = null;
            FinanceHoldDeclareViews.holdInterestSettleFeeLayout = null;
            FinanceHoldDeclareViews.holdRateText = null;
            FinanceHoldDeclareViews.holdInterestStartDateText = null;
            FinanceHoldDeclareViews.holdInterestSettleModeText = null;
            FinanceHoldDeclareViews.holdInterestSettleDateText = null;
            FinanceHoldDeclareViews.holdInterestSettleFeeText = null;
            FinanceHoldDeclareViews.holdCostText = null;
            FinanceHoldDeclareViews.holdResidualValueText = null;
            FinanceHoldDeclareViews.holdProfitText = null;
        }
        super.onDestroy();
    }

    /**
     * 票据详情
     *
     * @param result
     */
    public static void fillDetail(SafeJsonObject result) {
        try {
            // If the reply arrives after onDestroy has cleared the fields, the first setText
            // throws NullPointerException and the catch only prints it. A failed RSPBEAN lookup
            // likewise leaves all four views unchanged.
            JSONObject res = result.getJSONObject("RSPBEAN");

            FinanceHoldDeclareViews.holdCreditorText.setText(StringUtils2.getStringOrEmpty(res, "CREDITOR"));
            FinanceHoldDeclareViews.holdDebtorText.setText(StringUtils2.getStringOrEmpty(res, "DEBITOR"));

            FinanceHoldDeclareViews.holdBizTypeText.setText(StringUtils2.getStringOrEmpty(res, "BIZTYPENAME2"));
            FinanceHoldDeclareViews.holdManagerCompanyText.setText(StringUtils2.getStringOrEmpty(res, "MANAGERCOMPANY"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
