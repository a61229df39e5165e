/*
 * Shows the HTML of an offset contract for the OFFSETREGID extra. onCreate prepares the WebView
 * through CommonUtils.setupWebView and calls queryOffsetProtocol; onRestart sends the same query
 * again so the content is refreshed on return. handleResponse loads either the result's MYHTML or
 * the server msg into the same WebView. It then swaps the loading tip for the content area.
 */
package com.dorlero.mc_android.activity.receivePay;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;

import app.api.CreditRequests;
import app.net.ApiResponse;
import app.util2.CommonUtils;
import app.util2.ResultCode;

import org.json.JSONException;
import org.json.JSONObject;

public class OffsetConfirmProtolActivity extends BaseActivity{
	/**
	 * Null until onCreate, which creates it before the first query is sent.
	 */
	public CreditRequests requester;
	public WebView contractWebView;

	public OffsetConfirmProtolActivity() {
		requester = null;
	}

	@Override
	public final void handleResponse(Object obj, ResultCode resultCode) {
		try {
			if (obj instanceof ApiResponse) {
				ApiResponse response = (ApiResponse) obj;
				JSONObject json = response.body;
				String html;
				// Success and failure use different loaders: MYHTML goes through loadTextAsHtml,
				// the error msg through loadHtmlContent.
				if (ApiResponse.isStatus1000Or1001(json)) {
					JSONObject resultContent = json.getJSONObject("result");
					html = resultContent.getString("MYHTML");
					CommonUtils.loadTextAsHtml(contractWebView, html);
				} else {
					html = json.getString("msg");
					CommonUtils.loadHtmlContent(contractWebView, html);
				}

				// Runs after either branch, so an error message replaces the loading tip just as a
				// contract does. If a getString call above throws, this is skipped and the tip
				// stays visible.
				findViewById(R.id.re_html).setVisibility(View.VISIBLE);
				findViewById(R.id.tips_loading).setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_offset_confirm_protol);
		((TitleBarView) findViewById(R.id.titlebar)).setTitle("抵销合同");
		contractWebView = (WebView) findViewById(R.id.debt_contract_web_view);
		CommonUtils.setupWebView(contractWebView, this);
		requester = new CreditRequests(this,
				21);
		try {
			// A missing extra gives null, which is passed to queryOffsetProtocol unchanged.
			String offSetRegId = getIntent().getStringExtra("OFFSETREGID");
			requester.queryOffsetProtocol(offSetRegId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onRestart() {
		super.onRestart();
		try {
			String offSetRegId = getIntent().getStringExtra("OFFSETREGID");
			// Repeats the query from onCreate so the contract is fetched again each time the
			// screen returns to the front.
			requester.queryOffsetProtocol(offSetRegId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
