/*
 * Builds a screen from a bundled HTML page and a list fed by one server reply. onCreate sets up a
 * vertical RecyclerView and wires three buttons to ButtonClickListener with indices 0, 1 and 2. It
 * also enables JavaScript on the WebView and loads chain.html from the app assets. On a successful
 * "ReceivePayBusiness.getChainListPic" reply, handleResponse adds the current customer name to the
 * result object, binds its dataList to a MultiTypeListAdapter and hands the whole object to the
 * page's show function. A failed reply shows the server's msg in a popup.
 */
package com.dorlero.mc_android.activity.receivePay;

import androidx.media.UserSession;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;

import app.adapter.MultiTypeListAdapter;
import app.clicks.ButtonClickListener;
import app.clicks.JsResultCallback;
import app.clicks.WebViewClientImpl;
import app.creditor.listener.ActionClickListener;
import app.net.ApiResponse;
import app.util2.ResultCode;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChainActivity extends BaseActivity {
	public static final int DEFAULT_INDEX = 0;
	public RecyclerView recyclerView = null;
	public WebView webView = null;
	public JSONArray dataList = null;
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chain_main_layout);
		webView = (WebView) findViewById(R.id.webView);
		recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(linearLayoutManager);
		findViewById(R.id.chian_home).setOnClickListener(new ButtonClickListener(this, DEFAULT_INDEX));
		findViewById(R.id.chian_business).setOnClickListener(new ButtonClickListener(this, 1));
		findViewById(R.id.chian_help).setOnClickListener(new ButtonClickListener(this, 2));
		final boolean isDebug = false;
		// setWebContentsDebuggingEnabled is static, so the constant false applies to every WebView
		// in the process, not just this one.
		WebView.setWebContentsDebuggingEnabled(isDebug);
		WebSettings webSettings = webView.getSettings();
		// LOAD_NO_CACHE makes the page and anything it loads come fresh each time instead of from
		// the WebView cache.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new WebViewClientImpl(DEFAULT_INDEX, this));
		webView.loadUrl("file:///android_asset/chain/chain.html");
	}
	@Override
	public final void handleResponse(Object result, ResultCode resultCode) {
		try {
			if (result instanceof ApiResponse) {
				ApiResponse apiResponse = (ApiResponse) result;
				JSONObject resultJSON = apiResponse.body;
				// Replies that fail isStatus1000Or1001 skip all list and page updates and only
				// show the msg popup below.
				if (ApiResponse.isStatus1000Or1001(resultJSON)) {
					final String method = apiResponse.message;
					if ("ReceivePayBusiness.getChainListPic"
							.equals(method)) {
						JSONObject body = resultJSON.getJSONObject(
								"result");
						// The name is added before body is turned into script text, so show()
						// receives it next to dataList in one object.
						body.put("currentCustName", 
								UserSession.getInstance().getCustName());
						dataList = body.getJSONArray("dataList");
						int count = dataList.length();
						MultiTypeListAdapter adapter = new MultiTypeListAdapter(2);
						adapter.activity = this;
						adapter.data = dataList;
						recyclerView.setAdapter(adapter);
						// body is inserted through JSONObject.toString() as a literal argument, so
						// the page sees a call like
						// show({"dataList":[...],"currentCustName":"..."}).
						webView.evaluateJavascript(
								"javascript:show(" + body + ")", 
								new JsResultCallback());
					}
				} else {
				    // A reply without a msg field throws a JSONException here; the catch below
				    // only prints it, so nothing is shown.
				    String message = resultJSON.getString("msg");
				    showPopupMessage(message, 
				            new ActionClickListener(9, this));
				    return;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
