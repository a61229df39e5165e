/*
 * Shows the service agreement or the customer pledge as HTML in a WebView. onCreate reads TYPE,
 * sets the title, prepares the WebView and requests the protocol texts for the current customer
 * ID. handleResponse picks PROMISEHTML when TYPE is "CustCommitBook" and SERVICEHTML otherwise,
 * loads it, then reveals the content table and hides the progress layout. On a failed status the
 * msg text is loaded into the WebView instead and is also shown as a message.
 */
package com.dorlero.mc_android.activity.receivePay;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.CreditRequests;

import app.net.ApiResponse;

import app.util2.CommonUtils;
import app.util2.ResultCode;
import app.util2.ApiUrls;

public class ToConfirmReceivePaySrvProtoActivity extends BaseActivity {
    public CreditRequests request = null;

    public WebView webView = null;

    /**
     * "CustCommitBook" selects the pledge; null or any other value selects the service agreement,
     * both for the title and for the HTML field.
     */
    public String type = null;

    @Override
    public final void handleResponse(Object tag, ResultCode resultCode) {
        try {
            if (tag instanceof ApiResponse) {
                ApiResponse response = (ApiResponse) tag;
                JSONObject json = response.body;
                String function = response.message;

                if (ApiResponse.isStatus1000Or1001(json)) {

                    if ("ReceivePayBusiness.queryApplyProtocol".equals(function)) {
                        // Both texts come back in one result object, and type decides which one is
                        // read; a missing key throws and is only logged, and the progress layout
                        // then stays visible.
                        json = json.getJSONObject("result");

                        String htmlString;
                        if ("CustCommitBook".equals(type)) {
                            htmlString = json.getString("PROMISEHTML");
                        } else {
                            htmlString = json.getString("SERVICEHTML");
                        }

                        // The content table is revealed only after the HTML has been handed to the
                        // WebView, so the progress layout covers the screen until then.
                        CommonUtils.loadTextAsHtml(webView, htmlString);

                        findViewById(R.id.tableSrvProto).setVisibility(View.VISIBLE);
                        findViewById(R.id.progressLayout).setVisibility(View.GONE);
                    }
                } else {
                    // Even on failure, the message replaces the progress layout so the screen does
                    // not stay on loading, and the message is also shown by showMessage below.
                    if ("ReceivePayBusiness.queryApplyProtocol".equals(function)) {
                        String message = json.getString("msg");
                        CommonUtils.loadHtmlContent(webView, message);

                        findViewById(R.id.tableSrvProto).setVisibility(View.VISIBLE);
                        findViewById(R.id.progressLayout).setVisibility(View.GONE);
                    }

                    showMessage(json.getString("msg"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_to_confirm_receive_pay_srv_proto);
        super.onCreate(savedInstanceState);

        type = getIntent().getStringExtra("TYPE");

        TitleBarView titleBar = findViewById(R.id.titleBar);
        if ("CustCommitBook".equals(type)) {
            titleBar.setTitle("客户承诺书");
        } else {
            titleBar.setTitle("服务协议");
        }

        webView = findViewById(R.id.webViewSrvProtOrPromise);
        CommonUtils.setupWebView(webView, this);

        request = new CreditRequests(this, 21);
        // The query is keyed only by the current customer ID, so both TYPE values fetch the same
        // reply and differ only in which field is shown.
        String custId = androidx.media.UserSession.getInstance().getCustId();
        try {
            JSONObject params = new JSONObject();
            params.put("CUSTID", custId);
            request.sendRequest(params, ApiUrls.get("URL_queryApplyProtocol"), "ReceivePayBusiness.queryApplyProtocol",
                    false, false, false, false, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
