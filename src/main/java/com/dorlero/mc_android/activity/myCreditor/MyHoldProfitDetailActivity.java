package com.dorlero.mc_android.activity.myCreditor;

import ui.TextUtil;

import android.os.Bundle;
import android.support.v4.media.session.h_2;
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

/**
 * Detail screen for one held position. Amounts, rate and interest come from intent extras sent by
 * MyHoldProfitListActivity; creditor, debitor, business type and manager are filled later from the
 * queryCreditDetail response.
 */
public class MyHoldProfitDetailActivity extends BaseActivity {

    // 通过intent传递过来的参数值
    public String crdCode = null; // 票据内码

    public String holdAmount = null; // 持有金额

    public String rate = null; // 利率

    public String interest = null; // 利息

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        setContentView(R.layout.activity_myhold_profit_detail);

        super.onCreate(savedInstanceState);
        TitleBarView titlebar = findViewById(R.id.titlebar);
        titlebar.setTitle("持有收益");

        // The static fillDetail writes to h_2.c through h_2.f, so these assignments must happen
        // before any detail response arrives.
        h_2.a = (TextView) findViewById(R.id.crdcode);
        h_2.b = (TextView) findViewById(R.id.holdAmount);

        h_2.c = (TextView) findViewById(R.id.creditor);
        h_2.d = (TextView) findViewById(R.id.debitor);

        h_2.e = (TextView) findViewById(R.id.biztypename);
        h_2.f = (TextView) findViewById(R.id.managername);
        h_2.g = (LinearLayout) findViewById(R.id.rateLayout);
        h_2.h = (LinearLayout) findViewById(R.id.interestStartDateLayout);
        h_2.i = (LinearLayout) findViewById(R.id.interestSettleModeLayout);
        h_2.j = (LinearLayout) findViewById(R.id.interestSettleDateLayout);
        h_2.k = (LinearLayout) findViewById(R.id.interestSettleFeeLayout);
        h_2.l = (TextView) findViewById(R.id.rate);
        h_2.m = (TextView) findViewById(R.id.interestStartDate);
        h_2.n = (TextView) findViewById(R.id.interestSettleMode);
        h_2.o = (TextView) findViewById(R.id.interestSettleDate);
        h_2.p = (TextView) findViewById(R.id.interestSettleFee);
        h_2.q = (TextView) findViewById(R.id.cost);
        h_2.r = (TextView) findViewById(R.id.residualValue);
        h_2.s = (TextView) findViewById(R.id.profit);
        // 初始化线程池
        Executors.newFixedThreadPool(5);

        // 从intent里获取传递过来的参数值
        this.crdCode = StringUtils2.nullToEmpty(getIntent().getStringExtra("CRDCODE"));
        // Missing extras become empty strings, so these fields are never null below.
        this.holdAmount = StringUtils2.nullToEmpty(getIntent().getStringExtra("HOLDAMOUNT"));
        this.rate = StringUtils2.nullToEmpty(getIntent().getStringExtra("RATE"));
        this.interest = StringUtils2.nullToEmpty(getIntent().getStringExtra("INTEREST"));

        // 将参数值显示到画面
        h_2.a.setText(crdCode);

        h_2.b.setText(AppHelper.formatAmount(holdAmount));

        String cost = StringUtils2.nullToEmpty(getIntent().getStringExtra("COST"));
        h_2.q.setText(AppHelper.formatAmount(cost));

        double myProfit, myResidual;
        // When rate has a value, the five rate and interest rows are shown and interest is added
        // to residual value and profit. Otherwise those rows are hidden and their texts cleared.
        if (StringUtils2.hasValue(rate)) {
            h_2.g.setVisibility(View.VISIBLE);
            h_2.h.setVisibility(View.VISIBLE);
            h_2.i.setVisibility(View.VISIBLE);
            h_2.j.setVisibility(View.VISIBLE);
            h_2.k.setVisibility(View.VISIBLE);
            TextUtil.setTextWithSuffix(
                    AppHelper.formatAmount(rate),
                    " %",
                    h_2.l);

            h_2.m.setText(getIntent().getStringExtra("INTERESTSTARTDAY"));
            h_2.n.setText(getIntent().getStringExtra("INTERESTSETTLEMODENAME"));
            h_2.o.setText(getIntent().getStringExtra("INTERESTSETTLEDATE"));
            TextUtil.setTextWithSuffix(
                    AppHelper.formatAmount(interest),
                    " 元（含税）",
                    h_2.p);
            // For example, a hold of 1000 with interest 50 and cost 980 gives a residual of 1050
            // and a profit of 70.
            myResidual = StringUtils2.parseDouble(holdAmount) + StringUtils2.parseDouble(interest);
            myProfit = StringUtils2.parseDouble(holdAmount) + StringUtils2.parseDouble(interest) - StringUtils2.parseDouble(cost);
            h_2.r.setText(StringUtils2.formatMoney(myResidual) + " （含利息" + AppHelper.formatAmount(interest) + "）");
        } else {
            h_2.g.setVisibility(View.GONE);
            h_2.h.setVisibility(View.GONE);
            h_2.i.setVisibility(View.GONE);
            h_2.j.setVisibility(View.GONE);
            h_2.k.setVisibility(View.GONE);
            h_2.l.setText("");

            h_2.m.setText("");
            h_2.n.setText("");
            h_2.o.setText("");
            h_2.p.setText("");
            // Without a rate, a hold of 1000 with cost 980 gives a residual of 1000 and a profit
            // of 20. Any interest sent is ignored here.
            myResidual = StringUtils2.parseDouble(holdAmount);
            myProfit = StringUtils2.parseDouble(holdAmount) - StringUtils2.parseDouble(cost);
            h_2.r.setText(StringUtils2.formatMoney(myResidual));
        }

        // A loss shows orange; zero and gains show green.
        if (myProfit < 0) {
            h_2.s.setTextColor(ColorUtils.getColor(MyHoldProfitDetailActivity.this, R.color.myorange));
        } else {
            h_2.s.setTextColor(ColorUtils.getColor(MyHoldProfitDetailActivity.this, R.color.custom_green));
        }
        h_2.s.setText(StringUtils2.formatMoney(myProfit) + " 元");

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
                // This assumes the body is a SafeJsonObject. Otherwise the cast throws and the
                // catch below only prints the trace.
                SafeJsonObject result = ((SafeJsonObject) json).getSafeJsonObject("result");
                if ("MyCreditorBusiness.queryCrdDetail".equals(response.message)) {
                    fillDetail(result);


                }
            } else {
                showMessage(json.getString("msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onDestroy() {
        // 只清除本画面设置的静态视图引用
        if (h_2.a == findViewById(R.id.crdcode)) {
            h_2.a = null;
            h_2.b = null;
            h_2.c = null;
            h_2.d = null;
            h_2.e = null;
            h_2.f = null;
            h_2.g = null;
            h_2.h = null;
            h_2.i = null;
            h_2.j = null;
            h_2.k = null;
            h_2.l = null;
            h_2.m = null;
            h_2.n = null;
            h_2.o = null;
            h_2.p = null;
            h_2.q = null;
            h_2.r = null;
            h_2.s = null;
        }
        super.onDestroy();
    }

    /**
     * 票据详情
     *
     * @param result
     */
    public static void fillDetail(SafeJsonObject result) {
        // Call this only after onCreate has assigned the view fields. A missing RSPBEAN throws
        // before any field is set.
        try {
            JSONObject res = result.getJSONObject("RSPBEAN");

            h_2.c.setText(StringUtils2.getStringOrEmpty(res, "CREDITOR"));
            h_2.d.setText(StringUtils2.getStringOrEmpty(res, "DEBITOR"));

            h_2.e.setText(StringUtils2.getStringOrEmpty(res, "BIZTYPENAME2"));
            h_2.f.setText(StringUtils2.getStringOrEmpty(res, "MANAGERCOMPANY"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
