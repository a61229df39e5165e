package com.dorlero.mc_android.activity.systemSettings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.media.UserSession;

import app.clicks.ClickDispatcher;
import app.listeners2.ActivityCallbacks;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.GuestureLockView;

/**
 * 手势密码解锁. The pattern is checked against HD_ + user key in GestureLockPwd; a match returns
 * result 1702 to the caller (see ActivityCallbacks.onFailure).
 */
public class GesturePwdLockActivity extends BaseActivity {

	public SharedPreferences preferences;
	// 已保存的手势密码
	public String savedPattern = "";
	// 剩余可输入次数, read from handpwderrcounts
	public int errorCount = 5;
	public TextView tipView;
	public GuestureLockView lockView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gesture_pwd_lock);
		preferences = getSharedPreferences("GestureLockPwd", Context.MODE_PRIVATE);
		String user = UserSession.getInstance().getCustId();
		savedPattern = preferences.getString("HD_" + user, "");
		errorCount = preferences.getInt("handpwderrcounts", 5);

		tipView = (TextView) findViewById(R.id.tv_tip);
		tipView.setText("请绘制手势密码");
		TextView userText = (TextView) findViewById(R.id.tv_name);
		userText.setText(user);

		lockView = new GuestureLockView(this, new ActivityCallbacks(30, this));
		lockView.setParentView((ViewGroup) findViewById(R.id.gesture_container));

		// 忘记手势密码
		findViewById(R.id.txt_forgetpwd).setOnClickListener(new ClickDispatcher(15, this));
	}

	/**
	 * Clears this user's gesture password and goes to login.
	 */
	public final void resetGestureLock() {
		preferences.edit().putInt("handpwderrcounts", 5).apply();
		logoutAndResetGesture();
		finish();
	}

	@Override
	public void onBackPressed() {
		// The lock screen can't be left with Back; the app goes to the background instead.
		moveTaskToBack(true);
	}
}
