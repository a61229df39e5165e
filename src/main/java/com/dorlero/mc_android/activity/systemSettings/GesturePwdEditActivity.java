package com.dorlero.mc_android.activity.systemSettings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.media.UserSession;

import app.callback.ActivityCallback;
import app.clicks.ClickDispatcher;
import app.util2.CommonUtils;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.GuestureLockView;
import com.dorlero.mc_android.view.TitleBarView;

/**
 * 设置/修改手势密码. With a saved pattern the old one is asked for first; the new one is drawn twice
 * (see ActivityCallback.onFailure).
 */
public class GesturePwdEditActivity extends BaseActivity {

	public SharedPreferences preferences;
	// 原手势密码, empty when none is set
	public String originalPwd = "";
	// true once the old pattern was confirmed
	public boolean isSettingNew = false;
	public int errorCount = 5;
	public TextView tipText;
	public GuestureLockView lockView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gesture_pwd_edit);
		TitleBarView titleBar = (TitleBarView) findViewById(R.id.title_bar);
		titleBar.setTitle("手势密码");
		titleBar.setLeftButton("返回", new ClickDispatcher(14, this));

		preferences = getSharedPreferences("GestureLockPwd", Context.MODE_PRIVATE);
		String user = UserSession.getInstance().getCustId();
		if ("1".equals(preferences.getString("OPEN_STATE_" + user, "0"))) {
			originalPwd = preferences.getString("HD_" + user, "");
		}
		// A pattern half entered on an earlier visit is not carried over.
		CommonUtils.pendingMessage = null;

		tipText = (TextView) findViewById(R.id.tv_tip);
		tipText.setText(TextUtils.isEmpty(originalPwd) ? "请绘制手势密码" : "请输入原手势密码");

		lockView = new GuestureLockView(this, new ActivityCallback(31, this));
		lockView.setParentView((ViewGroup) findViewById(R.id.gesture_container));
	}

	/**
	 * No tries left for the old pattern: the gesture password is cleared and the user logs in again.
	 */
	public final void handleErrorLimit() {
		CommonUtils.pendingMessage = null;
		preferences.edit().putInt("handpwderrcounts", 5).apply();
		logoutAndResetGesture();
		finish();
	}
}
