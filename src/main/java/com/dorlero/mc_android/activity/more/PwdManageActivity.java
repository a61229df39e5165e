/*
 * Shows the password-management screen and hands each row's click to a PwdManageClickListener
 * built with a row index from 0 to 4. The fingerprint row is shown only when fingerprint is
 * supported. checkTransferPwdSet sends a request tagged
 * "RegistBussiness.checkIfSettedTransferPwd". handleResponse matches that tag against the response
 * message and opens EditPasswordActivity with a PWDTYPE extra chosen from the returned flag.
 */
package com.dorlero.mc_android.activity.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.media.UserSession;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.editPassword.EditPasswordActivity;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;

import app.account.PwdManageClickListener;
import app.api.RequestSender;
import app.net.ApiResponse;
import app.util2.ApiUrls;
import app.util2.ResultCode;
import app.util2.SafeJsonObject;

import net.gartania.RegistBusiness;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 密码管理
 */
public class PwdManageActivity extends BaseActivity {
	/**
	 * Sent as the PWDTYPE extra only when a transfer password already exists; it starts empty and
	 * nothing in this class assigns it.
	 */
	public String pwdType = "";

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_pwdmanage);

		// ==1、初始化控件（必须做）－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－
		TitleBarView titleBar = this.findViewById(R.id.titleBar);
		titleBar.setTitle("密码管理");

		// The row is only made visible here, but its click listener below is attached whether or
		// not it is shown.
		if (isFingerprintSupported()) {
			findViewById(R.id.layoutFingerPrint).setVisibility(View.VISIBLE);
		}

		((RelativeLayout) findViewById(R.id.rlEditPwd)).setOnClickListener(new PwdManageClickListener(PwdManageActivity.this, 0));
		((RelativeLayout) findViewById(R.id.rlResetPwd)).setOnClickListener(new PwdManageClickListener(PwdManageActivity.this, 1));
		((RelativeLayout) findViewById(R.id.rlForgetPwd)).setOnClickListener(new PwdManageClickListener(PwdManageActivity.this, 2));
		((RelativeLayout) findViewById(R.id.rlEditTradePwd)).setOnClickListener(new PwdManageClickListener(PwdManageActivity.this, 3));
		findViewById(R.id.layoutFingerPrint).setOnClickListener(new PwdManageClickListener(PwdManageActivity.this, 4));
	}

	// ==2、接收服务器返回的数据，并根据不同返回信息对界面进行刷新－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－
	@Override
	public final void handleResponse(Object requestSender, ResultCode resultCode) {
		// Any exception, including a failed cast, is printed and swallowed, so a malformed
		// response leaves the screen unchanged.
		try {
			if (requestSender instanceof ApiResponse) {
				ApiResponse response = (ApiResponse) requestSender;
				JSONObject status = response.body;
				if (ApiResponse.isStatus1000Or1001(status)) {
					// The cast assumes the response body is a SafeJsonObject; otherwise the catch
					// below absorbs the ClassCastException.
					SafeJsonObject root = (SafeJsonObject) status;
					SafeJsonObject result = root.getSafeJsonObject("result");
					// The message carries the tag passed to sendRequest in checkTransferPwdSet,
					// and that tag is how this response is told apart from others.
					if ("RegistBussiness.checkIfSettedTransferPwd".equals(response.message)) {
						String hasPwd = result.getString("HASTRANSPASSWORD");
						Intent intent = new Intent();
						intent.setClass(PwdManageActivity.this, EditPasswordActivity.class);
						// A HASTRANSPASSWORD of exactly "0" opens the screen to set the transfer
						// password (type "4"); any other value passes pwdType.
						if (!"0".equals(hasPwd)) {
							// 已设置过转让密码时带上密码类型
							intent.putExtra("PWDTYPE", pwdType);
						} else {
							intent.putExtra("PWDTYPE", "4");
						}
						startActivity(intent);
						return;
					}
				} else {
					// If the body has no "msg", getString throws JSONException, which the catch
					// below swallows, so nothing is shown.
					showMessage(status.getString("msg"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Static so it can be called with the activity as a parameter; the third sendRequest argument
	 * is the tag that handleResponse matches.
	 */
	public static void checkTransferPwdSet(final PwdManageActivity context) {
		RequestSender registRequest = new RegistBusiness(context, 0);
		try {
			String custNo = UserSession.getInstance().getUserNo();
			JSONObject param = new JSONObject();
			param.put("CUSTNO", custNo);
			registRequest.sendRequest(param, ApiUrls.lookupCode("URL_checkIfSettedTransferPwd"), "RegistBussiness.checkIfSettedTransferPwd", false, false, false, false, false);
		} catch (JSONException e) {
			// Only a failure while building the JSON parameters reaches this message.
			context.showMessage("操作失败,请稍后再试!");
		}
	}
}
