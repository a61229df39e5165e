/*
 * Shows a business-description web page. It loads the URL from the PUBLISHRULEURL intent extra
 * into the layout's WebView and sets the title to the page's label.
 */
package com.dorlero.mc_android.activity.publishQualaria;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;

/**
 * 业务说明页面
 */
public class TransferableFeeWebView extends BaseActivity {

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.transferable_fee_web_view);

		TitleBarView tv = (TitleBarView) this.findViewById(R.id.titleBar);
		tv.setTitle("业务说明");
		Intent intent = getIntent() ;

		String urlName = intent.getStringExtra("PUBLISHRULEURL");
		WebView mWebView = (WebView) findViewById(R.id.webView);
		mWebView.loadUrl(urlName);
	}

}
