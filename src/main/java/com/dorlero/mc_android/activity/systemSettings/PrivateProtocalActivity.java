/*
 * Shows the privacy policy in a dialog on top of the registration layout and records whether the
 * user accepts it. Choosing back closes this screen and exits the app. Choosing agree writes
 * isread_private_procal = "1" to the DORLERO_MC_ANDROID_SETTING_INFOS preferences and returns
 * RESULT_OK to the caller. The dialog is dismissed in onDestroy so its window does not outlive the
 * activity.
 */
package com.dorlero.mc_android.activity.systemSettings;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.util2.AppHelper;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;

public class PrivateProtocalActivity extends BaseActivity implements View.OnClickListener {

	/*
	 * UI元素部分
	 */
	public WebView protocolWebView;
	public Dialog protocolDialog = null;


	public SharedPreferences prefs;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.registe);
		LayoutInflater inflater = this.getLayoutInflater();
        View	layout = (View) inflater.inflate(R.layout.private_protocol, null);
		 protocolDialog = new Dialog(this, R.style.equip_max_height);
		protocolDialog.getWindow().setWindowAnimations(R.style.ald);
		protocolDialog.show();
		protocolDialog.getWindow().setContentView(layout);
		protocolWebView = (WebView) protocolDialog.getWindow().findViewById(R.id.protocol_webview);
		// With a plain WebViewClient set, links in the page load inside this WebView instead of
		// being handed to another app.
		protocolWebView.setWebViewClient(new WebViewClient());
		protocolWebView.loadUrl(getResources().getString(R.string.privaterules));
		String deviceCount = AppHelper.deviceCount;
		prefs = getSharedPreferences("DORLERO_MC_ANDROID_SETTING_INFOS", 0);
		protocolDialog.getWindow().findViewById(R.id.back).setOnClickListener(this);
		protocolDialog.getWindow().findViewById(R.id.agree).setOnClickListener(this);
	}

	@Override
	public final void onDestroy() {
		// Dismissing here stops the dialog's window from leaking when the activity is destroyed by
		// either button or by the system.
		if (this.protocolDialog != null) {
			this.protocolDialog.dismiss();
		}
		super.onDestroy();
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			// Declining closes this screen and then exits the whole app, so it cannot be used
			// until the policy is accepted.
			super.exitApp();
			break;
		case R.id.agree:
			SharedPreferences.Editor editText = prefs.edit();
			String deviceCount = AppHelper.deviceCount;
			// commit writes the flag synchronously, so it is saved before the result reaches the
			// caller.
			editText.putString("isread_private_procal",  "1").commit();
			Intent intent = new Intent();
			setResult(Activity.RESULT_OK, intent);
			finish();
			break;
		}
	}


}
