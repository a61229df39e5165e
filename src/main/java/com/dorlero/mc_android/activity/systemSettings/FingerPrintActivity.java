package com.dorlero.mc_android.activity.systemSettings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.media.UserSession;

import app.callback.ActivityCallback;
import app.callback.FingerPrintCallback;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.SwitchBtt;
import com.dorlero.mc_android.view.TitleBarView;

/**
 * 指纹登录设置. The state is "1"/"0" under OPEN_STATE_FINGER_ + user key in FingerPrintLockPwd;
 * turning it off needs a recognised finger (see FingerPrintCallback type 0).
 */
public class FingerPrintActivity extends BaseActivity {

	public SharedPreferences preferences;
	public SwitchBtt fingerSwitch;
	// the switch handed to fingerHelper.verify; the same view as fingerSwitch
	public SwitchBtt stateSwitch;
	public BiometricPrompt prompt;
	public BiometricPrompt.PromptInfo promptInfo;
	public final FingerHelper fingerHelper = new FingerHelper();

	/**
	 * Opens the fingerprint prompt for the given switch; the result comes to FingerPrintCallback.
	 */
	public final class FingerHelper {
		public void verify(SwitchBtt target) {
			stateSwitch = target;
			prompt.authenticate(promptInfo);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_finger_print);
		TitleBarView titleBar = (TitleBarView) findViewById(R.id.title_bar);
		titleBar.setTitle("指纹登录");

		preferences = getSharedPreferences("FingerPrintLockPwd", Context.MODE_PRIVATE);
		fingerSwitch = (SwitchBtt) findViewById(R.id.sb_fingerprint);
		stateSwitch = fingerSwitch;
		fingerSwitch.setOpened("1".equals(preferences.getString("OPEN_STATE_FINGER_" + UserSession.getInstance().getCustId(), "0")));
		fingerSwitch.setOnStateChangedListener(new ActivityCallback(0, this));

		prompt = new BiometricPrompt(this, ContextCompat.getMainExecutor(this), new FingerPrintCallback(this, 0));
		promptInfo = new BiometricPrompt.PromptInfo.Builder()
				.setTitle("关闭指纹登录")
				.setSubtitle("请验证已有指纹")
				.setNegativeButtonText("取消")
				.build();
	}
}
