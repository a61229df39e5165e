/*
 * Shows the red-packet service agreement in a WebView. onCreate sets up the view, then asks
 * RedPacketBusiness for the contract text using three values from the launching intent.
 * handleResponse writes either the returned HTML or the server's error message into that same
 * WebView. Failures in either step are swallowed, which leaves the page blank.
 */
package com.dorlero.mc_android.activity.redenvelope;

import android.os.Bundle;
import android.webkit.WebView;

import app.net.ApiResponse;
import app.util2.CommonUtils;
import app.util2.ResultCode;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.RPTitleBar;

import net.gartania.RedPacketBusiness;

import org.json.JSONObject;

public class ContractActivity extends BaseActivity {

    public WebView webView;
    public RedPacketBusiness business;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract);
        RPTitleBar titleBar = this.findViewById(R.id.title_bar);
        titleBar.setTitle("债权红包服务协议");

        String custId = getIntent().getStringExtra("CRDCODE");
        String redAmount = getIntent().getStringExtra("REDAMOUNT");
        String fee = getIntent().getStringExtra( "FEE");
        // The WebView is set up before the request goes out because handleResponse writes into it.
        webView = findViewById(R.id.webview);
        CommonUtils.setupWebView(webView, this);

        applyStatusBar(R.color.action_bar_color_new);
        business = new RedPacketBusiness(this);
        try {
            // The CRDCODE extra travels as custId here; an exception from the request leaves the
            // page empty.
            business.sendRedPacketContact(custId, redAmount, fee);
        } catch (Exception e) {
            // ignore
        }
    }

    @Override
    public final void handleResponse(Object object, ResultCode resultCode) {
        try {
            if (object instanceof ApiResponse  ) {
                ApiResponse response =(ApiResponse) object;
                
                JSONObject body = response.body;
                if(ApiResponse.isStatus1000Or1001(body )) {
                    JSONObject result = body.getJSONObject("result");
                    // result.RESULT holds the HTML text; if either key is missing, the
                    // JSONException is ignored and nothing loads.
                    String html = result.getString("RESULT");

                    CommonUtils.loadTextAsHtml(webView, html);
                }else {
                	String message =body.getString("msg");
                	CommonUtils.loadHtmlContent(webView, message);
                }
            }
        } catch (Exception e) {
            // ignore
        }
    }
}
