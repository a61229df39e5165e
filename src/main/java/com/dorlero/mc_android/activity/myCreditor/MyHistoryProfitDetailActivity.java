/*
 * Shows one past profit record. onCreate fills the code, the profit and three balances straight
 * from intent extras, then requests the record's detail with queryCreditDetail. The reply reaches
 * handleResponse, which hands the result to the static fillDetail. fillDetail can only reach the
 * screen through the static HistoryProfitViews fields, so onCreate assigns them before the request
 * goes out.
 */
package com.dorlero.mc_android.activity.myCreditor;

import ui.TextUtil;

import android.os.Bundle;
import android.widget.TextView;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;

import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.CreditRequests;
import app.net.ApiResponse;
import app.util2.ResultCode;
import app.util2.SafeJsonObject;
import app.util2.StringUtils2;
import app.view.HistoryProfitViews;

import compat.ColorUtils;

public class MyHistoryProfitDetailActivity extends BaseActivity {

    // 通过intent传递过来的参数值
    public String crdCode = null; // 票据内码

    /**
     * Kept as text after nullToEmpty, and parsed only to choose the profit colour.
     */
    public String profit = null; // 收益

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        // The layout is installed before super.onCreate, so any view lookups made during the base
        // setup resolve against this screen.
        setContentView(R.layout.activity_my_historyprofit_detail);

        super.onCreate(savedInstanceState);
        TitleBarView titlebar = findViewById(R.id.titlebar);
        titlebar.setTitle("历史收益");

        // These static slots let fillDetail, which has no instance, write into this screen's
        // views.
        HistoryProfitViews.crdCodeView = (TextView) findViewById(R.id.crdcode);

        HistoryProfitViews.creditorView = (TextView) findViewById(R.id.creditor);
        HistoryProfitViews.debitorView = (TextView) findViewById(R.id.debitor);

        HistoryProfitViews.bizTypeView = (TextView) findViewById(R.id.biztypename);
        HistoryProfitViews.managerView = (TextView) findViewById(R.id.managername);


        HistoryProfitViews.totalBuyView = (TextView) findViewById(R.id.totalBuyBalance);
        HistoryProfitViews.totalSellView = (TextView) findViewById(R.id.totalSellBalance);
        HistoryProfitViews.buyBackView = (TextView) findViewById(R.id.buyBackBalance);
        HistoryProfitViews.profitView = (TextView) findViewById(R.id.profit);

        // 初始化线程池
        Executors.newFixedThreadPool(5);

        // 从intent里获取传递过来的参数值
        this.crdCode = StringUtils2.nullToEmpty(getIntent().getStringExtra("CRDCODE"));
        this.profit = StringUtils2.nullToEmpty(getIntent().getStringExtra("PROFIT"));

        // 将参数值显示到画面
        HistoryProfitViews.crdCodeView.setText(crdCode);
        // A negative profit is shown in myorange, and zero or positive in custom_green; for
        // example "-12.5" gives orange and "0" gives green.
        if (StringUtils2.parseDouble(profit) < 0) {
            HistoryProfitViews.profitView.setTextColor(ColorUtils.getColor(MyHistoryProfitDetailActivity.this, R.color.myorange));
        } else {
            HistoryProfitViews.profitView.setTextColor(ColorUtils.getColor(MyHistoryProfitDetailActivity.this, R.color.custom_green));
        }
        TextUtil.setTextWithSuffix(
                StringUtils2.formatMoney(profit),
                " 元",
                HistoryProfitViews.profitView);
        // These three extras are read without nullToEmpty, so formatMoney receives exactly what
        // the list screen sent, including the text "null" for a key the row lacked.
        HistoryProfitViews.totalBuyView.setText(StringUtils2.formatMoney(getIntent().getStringExtra("TOTALBUYBALANCE")));
        HistoryProfitViews.totalSellView.setText(StringUtils2.formatMoney(getIntent().getStringExtra("TOTALSELLBALANCE")));
        HistoryProfitViews.buyBackView.setText(StringUtils2.formatMoney(getIntent().getStringExtra("BUYBACKBALANCE")));

        // handleResponse recognises the reply to this request by the message name
        // MyCreditorBusiness.queryCrdDetail.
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
                // ClassCastException, which the catch only prints. result is taken out before the
                // message name is compared.
                SafeJsonObject result = ((SafeJsonObject) json).getSafeJsonObject("result");
                if ("MyCreditorBusiness.queryCrdDetail".equals(response.message)) {
                    fillDetail(result);


                }
            } else {
                // A reply outside the accepted statuses shows its msg text, while accepted replies
                // for other message names are ignored.
                showMessage(json.getString("msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 票据详情
     *
     * @param result
     */
    public static void fillDetail(SafeJsonObject result) {
        try {
            // If this lookup throws, none of the four views change and the catch only prints the
            // error.
            JSONObject res = result.getJSONObject("RSPBEAN");

            HistoryProfitViews.creditorView.setText(StringUtils2.getStringOrEmpty(res, "CREDITOR"));
            HistoryProfitViews.debitorView.setText(StringUtils2.getStringOrEmpty(res, "DEBITOR"));

            HistoryProfitViews.bizTypeView.setText(StringUtils2.getStringOrEmpty(res, "BIZTYPENAME2"));
            HistoryProfitViews.managerView.setText(StringUtils2.getStringOrEmpty(res, "MANAGERCOMPANY"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
