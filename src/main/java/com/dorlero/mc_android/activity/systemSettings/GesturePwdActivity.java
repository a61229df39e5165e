package com.dorlero.mc_android.activity.systemSettings;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.media.UserSession;

import app.clicks.ClickDispatcher;
import app.listeners2.ActivityCallbacks;

import com.dorlero.mc_android.R;
import org.json.JSONException;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.SwitchBtt;
import com.dorlero.mc_android.view.SwitchListener;
import com.dorlero.mc_android.view.TitleBarView;

/**
 * 手势密码设置. Turning the switch off needs the pattern (lock screen, request 1701, result 1702);
 * turning it on opens GesturePwdEditActivity.
 */
public class GesturePwdActivity extends BaseActivity {

	public SharedPreferences preferences;
	public SwitchBtt gestureSwitch;
	public View editRow;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gesture_pwd);
		TitleBarView titleBar = (TitleBarView) findViewById(R.id.title_bar);
		titleBar.setTitle("手势密码");

		preferences = getSharedPreferences("GestureLockPwd", Context.MODE_PRIVATE);
		gestureSwitch = (SwitchBtt) findViewById(R.id.gesturepwdctl);
		// The switch tells the state asked for, while the callback takes the state the switch is
		// in: an open switch asks for the pattern before it closes, a closed one opens the editor.
		final ActivityCallbacks switchCallback = new ActivityCallbacks(32, this);
		gestureSwitch.setOnStateChangedListener(new SwitchListener() {
			@Override
			public void onSwitchOn(SwitchBtt view) throws JSONException {
				switchCallback.onSwitchOff(view);
			}

			@Override
			public void onSwitchOff(SwitchBtt view) throws JSONException {
				switchCallback.onSwitchOn(view);
			}
		});
		// 修改手势密码
		editRow = findViewById(R.id.edithandpwd);
		editRow.setOnClickListener(new ClickDispatcher(13, this));
	}

	@Override
	public void onResume() {
		super.onResume();
		boolean opened = "1".equals(preferences.getString("OPEN_STATE_" + UserSession.getInstance().getCustId(), "0"));
		gestureSwitch.setOpened(opened);
		editRow.setVisibility(opened ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != 1701) {
			return;
		}
		if (resultCode == 1702) {
			// 手势验证通过, 关闭手势密码
			String user = UserSession.getInstance().getCustId();
			preferences.edit().putString("OPEN_STATE_" + user, "0").putString("HD_" + user, "").apply();
			gestureSwitch.setOpened(false);
			editRow.setVisibility(View.GONE);
		} else {
			gestureSwitch.setOpened(true);
		}
	}
}
