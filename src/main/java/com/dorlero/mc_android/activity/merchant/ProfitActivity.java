/*
 * Shows the total realised profit. onCreate asks for the first page of the history profit list,
 * twenty rows. handleResponse reads only SUMPROFIT from that reply's result and writes it,
 * formatted as money, into profit_sum; the rows themselves are not used.
 */
package com.dorlero.mc_android.activity.merchant;

import android.os.Bundle;
import android.widget.TextView;

import app.api.CreditRequests;
import app.net.ApiResponse;
import app.util2.ApiUrls;
import app.util2.ResultCode;
import app.util2.StringUtils2;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收益: the customer's total realised profit (SUMPROFIT of the history profit list).
 */
public class ProfitActivity extends BaseActivity {

    public CreditRequests requestClient = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.merchant_profit);
        TitleBarView titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle("收益");

        // Created with kind 17; the single request below is its only use here.
        requestClient = new CreditRequests(this, 17);
        try {
            // Only the total is shown, so the first page is enough.
            JSONObject body = new JSONObject();
            // Page and count are sent as strings, 1 and 20.
            body.put("CURRENTPAGE", String.valueOf(1));
            body.put("SHOWCOUNT", String.valueOf(20));
            requestClient.send(body, ApiUrls.getUrl("URL_getHistoryProfitList"), "MyCreditorBusiness.getHistoryProfitList",
                    false, false, false, false, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void handleResponse(Object response, ResultCode rcode) {
        try {
            if (response instanceof ApiResponse) {
                ApiResponse re = (ApiResponse) response;
                JSONObject re_jo = re.body;
                // Statuses other than 1000 and 1001 show msg and leave the total unset.
                if (!ApiResponse.isStatus1000Or1001(re_jo)) {
                    showMessage(re_jo.getString("msg"));
                    return;
                }
                if ("MyCreditorBusiness.getHistoryProfitList".equals(re.message)) {
                    // If result is missing, getJSONObject throws and the catch below only prints
                    // it.
                    String sumProfit = StringUtils2.getJsonString(re_jo.getJSONObject("result"), "SUMPROFIT");
                    ((TextView) findViewById(R.id.profit_sum)).setText(StringUtils2.formatMoney(sumProfit));
                }
            }
        } catch (Exception e) {
            // On any failure profit_sum keeps whatever the layout gave it.
            e.printStackTrace();
        }
    }
}
