/*
 * Shows a placeholder page whose title and status text depend on the SYTEMTYPE extra. Type 0,
 * which is also the default when the extra is absent, gives the pending message, and type 1 gives
 * the not-authorised message. A titleName extra overrides the built-in title in either case. For
 * any other type no status text is set, and the title is whatever titleName held.
 */
package com.dorlero.mc_android.activity.system;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;

/**
 * 未完工页面
 */
public class UnFinishActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_unfinish);
		super.onCreate(savedInstanceState);
		Intent intent = this.getIntent();
		int systemType = intent.getIntExtra("SYTEMTYPE", 0);
		String title = this.getIntent().getStringExtra("titleName");

		TitleBarView titleBar = (TitleBarView) this.findViewById(R.id.title_bar);
		if (systemType == 0) {
			if (title == null) {
				title = "\u656c\u8bf7\u7b49\u5f85";
			}
			((TextView) findViewById(R.id.unfinish_systype)).setText(R.string.system_state_unfinish);
		} else if (systemType == 1) {
			if (title == null) {
				title = "\u6743\u9650\u4e0d\u8db3";
			}
			((TextView) findViewById(R.id.unfinish_systype)).setText(R.string.system_state_unauth);
		}
		titleBar.setTitle(title);

	}
}
