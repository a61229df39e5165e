package com.dorlero.mc_android.activity.systemSettings;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.media.UserSession;

import app.api.CreditRequests;
import app.callback.FingerPrintCallback;
import app.callback.FingerPrintLockClickListener;
import app.net.ApiResponse;
import app.util2.ResultCode;
import app.util2.StringUtils2;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.main.HomeActivity;
import com.dorlero.mc_android.base.activity.BaseActivity;

import org.json.JSONObject;

import java.util.Date;

/**
 * 指纹解锁. A recognised finger fetches the session key again (CommonBusiness.GetK3, see
 * FingerPrintCallback); the lockout state is kept in errorCode and lockoutTime.
 */
public class FingerPrintLockActivity extends BaseActivity {

	public CreditRequests creditRequests;
	public BiometricPrompt prompt;
	public BiometricPrompt.PromptInfo promptInfo;
	// last error code from the prompt: 7 locked for 30 s, 9 locked
	public int errorCode = 0;
	public Date lockoutTime = new Date();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_finger_print_lock);
		creditRequests = new CreditRequests(this, 0);

		TextView userText = (TextView) findViewById(R.id.tv_name);
		userText.setText(UserSession.getInstance().getCustId());

		prompt = new BiometricPrompt(this, ContextCompat.getMainExecutor(this), new FingerPrintCallback(this, 1));
		promptInfo = new BiometricPrompt.PromptInfo.Builder()
				.setTitle("指纹解锁")
				.setSubtitle("请验证已有指纹")
				.setNegativeButtonText("取消")
				.build();

		// 点击指纹图标重新验证
		findViewById(R.id.fingerprint_icon).setOnClickListener(new FingerPrintLockClickListener(this, 0));
		// 其他方式登录
		findViewById(R.id.tv_other_login).setOnClickListener(new FingerPrintLockClickListener(this, 1));

		prompt.authenticate(promptInfo);
	}

	@Override
	public void handleResponse(Object res, ResultCode status) {
		super.handleResponse(res, status);
		try {
			if (res instanceof ApiResponse) {
				ApiResponse response = (ApiResponse) res;
				JSONObject body = response.body;
				if (ApiResponse.isStatus1000Or1001(body)) {
					if ("CommonBusiness.GetK3".equals(response.message)) {
						JSONObject result = body.getJSONObject("result");
						UserSession.getInstance().a = StringUtils2.buildKey(result.getString("Key1"), result.getString("Key2"));
						unlocked();
					}
				} else {
					showMessage(body.has("msg") ? body.getString("msg") : "请求服务器失败");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opened from the start screen this screen is the only one left, so home is opened; otherwise
	 * the screen below it shows again.
	 */
	public final void unlocked() {
		if (BaseActivity.idleHandler != null) {
			BaseActivity.idleHandler.idleHandled = false;
		}
		if (isTaskRoot()) {
			Intent intent = new Intent();
			intent.setClass(this, HomeActivity.class);
			startActivity(intent);
		}
		finish();
	}

	@Override
	public void onBackPressed() {
		// The lock screen can't be left with Back; the app goes to the background instead.
		moveTaskToBack(true);
	}
}
