/*
 * Shows a merchant's name and mobile and the bank account that receives its payments. onCreate
 * sends up to two requests through one CreditRequests client: the merchant application detail,
 * only when MERCHANTAPPLYID is given, and the bank info every time. handleResponse tells the
 * replies apart by their message name and fills a separate group of views for each, so either
 * reply can arrive first.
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商户账户: the merchant of the application MERCHANTAPPLYID and the receiving bank account its
 * payments go to.
 */
public class AccountActivity extends BaseActivity {

    /**
     * Created in onCreate with kind 14 and used for both requests.
     */
    public CreditRequests requestClient = null;
    /**
     * Null or empty when the intent carries no MERCHANTAPPLYID; then no detail request goes out
     * and the name and mobile views are never filled.
     */
    public String merchantApplyId = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.merchant_account);
        TitleBarView titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle("商户账户");

        requestClient = new CreditRequests(this, 14);
        merchantApplyId = getIntent().getStringExtra("MERCHANTAPPLYID");
        try {
            // Without an application id only the bank account is shown.
            if (StringUtils2.isNotEmpty(merchantApplyId)) {
                JSONObject jo = new JSONObject();
                jo.put("ID", merchantApplyId);
                requestClient.sendRequest(jo, ApiUrls.getUrl("URL_getMerchantApplyDetail"), "MerchantBusiness.getMerchantApplyDetail", false, false, false, true, true);
            }
            requestClient.getBankInfo();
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
                // Any status other than 1000 or 1001 shows the server's msg and stops, so neither
                // branch below runs for that reply.
                if (!ApiResponse.isStatus1000Or1001(re_jo)) {
                    showMessage(re_jo.getString("msg"));
                    return;
                }
                // Both known replies keep their data under result; a reply without it throws and
                // ends in the catch below.
                JSONObject result = re_jo.getJSONObject("result");
                if ("MerchantBusiness.getMerchantApplyDetail".equals(re.message)) {
                    JSONObject detail = result.getJSONObject("MERCHANTDETAIL");
                    ((TextView) findViewById(R.id.account_merchant_name)).setText(StringUtils2.getJsonString(detail, "CUSTNAME"));
                    ((TextView) findViewById(R.id.account_mobile)).setText(StringUtils2.getJsonString(detail, "MOBILE"));
                }
                if ("MyBankCardBusiness.getBankInfoByCustIdNew".equals(re.message)) {
                    JSONArray cards = result.getJSONArray("dataList");
                    // With no cards, only the bank name view gets the unbound notice; the number
                    // and holder views stay unfilled.
                    if (cards.length() == 0) {
                        ((TextView) findViewById(R.id.account_bank_name)).setText("未绑定收款账户");
                        return;
                    }
                    // The master card is shown; without one, the first card.
                    JSONObject card = cards.getJSONObject(0);
                    // Example: for cards [A with ISMASTER 0, B with ISMASTER 1, C with ISMASTER
                    // 1], B is shown as the first master. For [A, C] with both at 0, A is kept.
                    for (int i = 0; i < cards.length(); i++) {
                        if ("1".equals(StringUtils2.getJsonString(cards.getJSONObject(i), "ISMASTER"))) {
                            card = cards.getJSONObject(i);
                            break;
                        }
                    }
                    ((TextView) findViewById(R.id.account_bank_name)).setText(StringUtils2.getJsonString(card, "BANKNAME"));
                    ((TextView) findViewById(R.id.account_bank_no)).setText(StringUtils2.getJsonString(card, "BANKACCOUNTNO"));
                    ((TextView) findViewById(R.id.account_holder)).setText(StringUtils2.getJsonString(card, "BANKACCOUNTNAME"));
                }
            }
        } catch (Exception e) {
            // A missing key or a wrong type in either reply is only printed; views already filled
            // keep their text.
            e.printStackTrace();
        }
    }
}
