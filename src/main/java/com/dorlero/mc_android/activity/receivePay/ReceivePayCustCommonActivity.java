package com.dorlero.mc_android.activity.receivePay;

import android.os.Bundle;

import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;

import app.clicks.SelectCustListener;

/**
 * <p>Description: 客户选择</p>
 */
public class ReceivePayCustCommonActivity extends BaseActivity  {
	/**
	 * Static reference to the running screen, set in onCreate and cleared in onDestroy.
	 */
	public static ReceivePayCustCommonActivity instance = null;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		setContentView(2131493304);
		super.onCreate(savedInstanceState);
		instance = this;
		TitleBarView titleBar = (TitleBarView)findViewById(2131297723);
		titleBar.setTitle("选择客户");
		// All three buttons share one listener class. The int argument (0, 1, 2) tells the
		// listener which button was pressed.
		findViewById(2131296550).setOnClickListener(new SelectCustListener(this, 0));
		findViewById(2131296556).setOnClickListener(new SelectCustListener(this, 1));
		findViewById(2131296555).setOnClickListener(new SelectCustListener(this, 2));
	}

	@Override
	public void onDestroy() {
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

}
