/*
 * Changes the bound mobile number in two server round trips. The ValideCodeBar takes the number
 * and the SMS code, and the reply to its code request is handed back to it. The submit button
 * (ClickDispatcher 16) has the code checked, and handleResponse tells the replies apart by their
 * message name. A passed check sends LoginBusiness.updateMobile, and the success of that update
 * shows a popup whose button closes the screen.
 */
package com.dorlero.mc_android.activity.systemSettings;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.media.UserSession;

import app.api.CreditRequests;
import app.clicks.ClickDispatcher;
import app.net.ApiResponse;
import app.util2.ApiUrls;
import app.util2.ResultCode;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;
import com.dorlero.mc_android.view.ValideCodeBar;

import org.json.JSONObject;

/**
 * 修改绑定手机号. The SMS code is checked first (ClickDispatcher 16, CommonBusiness.CheckVerifyCode);
 * only then is the new number sent.
 */
public class MobileEditActivity extends BaseActivity {

	public ValideCodeBar mobileInput;
	public CreditRequests request;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mobile_edit);
		TitleBarView titleBar = (TitleBarView) findViewById(R.id.title_bar);
		titleBar.setTitle("修改手机号");

		request = new CreditRequests(this, 0);
		mobileInput = (ValideCodeBar) findViewById(R.id.vcb_verify_code);
		mobileInput.setShowMobile(true);
		mobileInput.init();
		mobileInput.setType("0");

		findViewById(R.id.btn_submit).setOnClickListener(new ClickDispatcher(16, this));
	}

	@Override
	public void handleResponse(Object res, ResultCode status) {
		super.handleResponse(res, status);
		try {
			if (res instanceof ApiResponse) {
				ApiResponse response = (ApiResponse) res;
				JSONObject body = response.body;
				if (ApiResponse.isStatus1000Or1001(body)) {
					if ("CommonBusiness.GetYanZhengMa".equals(response.message)) {
						mobileInput.onCodeResponse(response);
					} else if ("CommonBusiness.CheckVerifyCode".equals(response.message)) {
						JSONObject q = new JSONObject();
						q.put("CUSTID", UserSession.getInstance().getCustId());
						q.put("MOBILE", mobileInput.getMobileNum().trim());
						// The number is read from the bar when the check reply arrives, with
						// surrounding spaces trimmed, and is sent together with the session's
						// customer id.
						request.sendSimpleRequest(q, ApiUrls.lookupCode("URL_updateMobile"),
								"LoginBusiness.updateMobile", true, false);
					} else if ("LoginBusiness.updateMobile".equals(response.message)) {
						// The new number is used from the next login on.
						showPopupMessage("手机号修改成功", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								finish();
							}
						});
					}
				} else {
					if ("CommonBusiness.CheckVerifyCode".equals(response.message)) {
						// A failed check ends the bar's countdown at once, before the server's
						// message is shown.
						mobileInput.timer.onFinish();
					}
					// If the body has no msg field, a fixed failure text is shown instead. A JSON
					// error here lands in the catch below, which only prints it.
					showMessage(body.has("msg") ? body.getString("msg") : "请求服务器失败");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
