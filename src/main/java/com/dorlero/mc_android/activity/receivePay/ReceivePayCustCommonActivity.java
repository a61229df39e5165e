/*
 * Customer picker screen, with three buttons that each get a SelectCustListener in mode 0, 1 or 2.
 * The running screen is kept in the static instance field, so other code can reach it while it is
 * alive.
 */
package com.dorlero.mc_android.activity.receivePay;

import android.os.Bundle;

import com.dorlero.mc_android.R;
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
		setContentView(R.layout.activity_receive_pay_cust_common);
		super.onCreate(savedInstanceState);
		instance = this;
		TitleBarView titleBar = (TitleBarView)findViewById(R.id.titleBar);
		titleBar.setTitle("选择客户");
		findViewById(R.id.btn_seacherCustName).setOnClickListener(new SelectCustListener(this, 0));
		findViewById(R.id.btn_selectFriend).setOnClickListener(new SelectCustListener(this, 1));
		findViewById(R.id.btn_selectCommonCust).setOnClickListener(new SelectCustListener(this, 2));
	}

	@Override
	public void onDestroy() {
		// The field is cleared only if it still points here, so an older screen being destroyed
		// does not erase a newer one.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

}
