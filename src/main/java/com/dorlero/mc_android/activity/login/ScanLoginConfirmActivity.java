/*
 * Confirms or cancels a login started by scanning a code. The two buttons hand off to
 * ScanLoginConfirmClickListener, and handleResponse closes the screen once a
 * LoginBusiness.scanLogin reply succeeds. md5 is a static helper that returns a 32-character
 * lowercase hex digest.
 */
package com.dorlero.mc_android.activity.login;

import android.os.Bundle;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.api.CreditRequests;

import login.listeners.ScanLoginConfirmClickListener;

import app.net.ApiResponse;

import app.util2.ResultCode;

public class ScanLoginConfirmActivity extends BaseActivity {

	public static final int DEFAULT_CODE = 0;

	public CreditRequests taskRunner = null;

	@Override
	public final void onCreate(Bundle arg0) {
		this.setContentView(R.layout.activity_scan_login_confirm);

		super.onCreate(arg0);

		this.taskRunner = new CreditRequests(this, 13);

		// 设置页面标题
		((TitleBarView) this.findViewById(R.id.titlebar)).setTitle("扫码登录");

		this.findViewById(R.id.btn_scan_confirm_login).setOnClickListener(new ScanLoginConfirmClickListener(this, 0));
		this.findViewById(R.id.btn_scan_cancel_login).setOnClickListener(new ScanLoginConfirmClickListener(this, 1));
	}

	/**
	 * 计算MD5
	 */
	public static String md5(String string) {
		byte[] hash;

		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(string.getBytes());
			hash = digest.digest();
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException("md5 error");
		}

		// Signum 1 keeps the value non-negative, and toString(16) drops leading zeros: a digest
		// whose first byte is 0x0a gives 31 characters, and the loop prepends one "0".
		BigInteger biHash = new BigInteger(1, hash);
		String result = biHash.toString(16);
		// BigInteger转16进制时不会在头部补0，这里将长度不足32位的字符串在头部补0至32位
		for (int i = result.length(); i < 32; i++) {
			result = "0" + result;
		}

		return result;
	}

	@Override
	public final void handleResponse(Object data, ResultCode resultCode) {
		try {
			if (!(data instanceof ApiResponse)) {
				return;
			}

			ApiResponse response = (ApiResponse) data;

			// Only a successful scanLogin reply closes the screen; other successful replies are
			// ignored, and failures show their msg.
			if (ApiResponse.isStatus1000Or1001(response.body)) {
				if ("LoginBusiness.scanLogin".equals(response.message)) {
					this.finish();
				}
			} else {
				this.showMessage(response.body.getString("msg"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
