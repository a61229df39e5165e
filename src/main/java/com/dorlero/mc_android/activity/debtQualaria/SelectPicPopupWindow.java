/*
 * Small activity that toggles the voice_setting preference between "0" and "1" and then closes.
 * onCreate labels the option by the stored value, a tap on the option flips it, and any handled
 * click or touch finishes the activity.
 */
package com.dorlero.mc_android.activity.debtQualaria;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlero.mc_android.R;

import app.adapter.RecyclerClickListener;

import app.util2.AppHelper;

public class SelectPicPopupWindow extends Activity implements View.OnClickListener {

	public TextView voiceTipView;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_popupwindow);

		String pendingText = AppHelper.pendingText;
		// 读取语音提醒设置
		SharedPreferences infoSp = getSharedPreferences(
				"DORLERO_MC_ANDROID_SETTING_INFOS", MODE_PRIVATE);
		// Defaults to "0" when unset, and only the exact value "1" shows the turn-off label.
		String str = infoSp.getString("voice_setting", "0");

		voiceTipView = (TextView) findViewById(R.id.unconfim_voice);

		if (str.equals("1")) {
			voiceTipView.setText("关闭免确认受让到账语音提醒");
		} else {
			voiceTipView.setText("开启免确认受让到账语音提醒");
		}

		LinearLayout layout = (LinearLayout) findViewById(R.id.popup_layout);
		layout.setOnClickListener(new RecyclerClickListener(17, this));


		voiceTipView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.unconfim_voice) {
			String pendingText = AppHelper.pendingText;
			SharedPreferences infoSp = getSharedPreferences(
					"DORLERO_MC_ANDROID_SETTING_INFOS", MODE_PRIVATE);
			// 切换语音提醒设置
			String str = infoSp.getString("voice_setting", "0");

			// Any stored value other than "0" is written back as "0".
			if (str.equals("0")) {
				infoSp.edit()
						.putString("voice_setting", "1")
						.apply();
			} else {
				infoSp.edit()
						.putString("voice_setting", "0")
						.apply();
			}
		}

		// Finishes after any click handled here, whether or not the setting changed.
		finish();
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}
}
