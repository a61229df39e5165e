/*
 * Offers two ways forward for resetting a password without prior authentication: a reset flow or a
 * contact page. onCreate binds each layout to a listener built with this activity, and the static
 * helpers start the matching screen from a given activity.
 */
package com.dorlero.mc_android.activity.reset;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;

import core.client.app.listener.reset.GoToStepOneListener;
import core.client.app.listener.reset.OpenContactListener;

/**
 * 
 * 选择重置密码方式页面
 * 
 * */
public class ResetpwdNoAuthedIndexActivtiy extends BaseActivity {

	// 重置密码按钮，跳转到重置密码第一步
	public LinearLayout resetStepLayout;
	// 联系客服按钮，跳转到联系客服页面
	public LinearLayout contactLayout;

	/**
	 * 页面构造方法
	 * */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.req_resetpwd_litener);
		
		TitleBarView titleBarView = (TitleBarView) findViewById(R.id.app_titlebar);
		titleBarView.setTitle("选择重置密码方式");

		resetStepLayout = (LinearLayout) findViewById(R.id.btn_reset_login_send_sms);
		contactLayout = (LinearLayout) findViewById(R.id.btn_conatct);

		resetStepLayout.setOnClickListener(new GoToStepOneListener(ResetpwdNoAuthedIndexActivtiy.this));
		contactLayout.setOnClickListener(new OpenContactListener(ResetpwdNoAuthedIndexActivtiy.this));
	}

	/** 跳转到重置密码第一步认证页面 */
	public static void goToStepOne(ResetpwdNoAuthedIndexActivtiy activity) {
		Intent intent = new Intent();
		// The step-one screen receives ISAUTHED as the string "0", which sets this path apart from
		// an authenticated one.
		intent.putExtra("ISAUTHED", "0");
		intent.setClass(activity, ResetpwdNotAuthedStep01Activtiy.class);
		activity.startActivity(intent);
		
	}

	/** 跳转到客服页面 */
	public static void openContactPage(ResetpwdNoAuthedIndexActivtiy activity) {
		Intent intent = new Intent();
		// A VIEW intent with a web address hands the contact page to whatever app handles it,
		// usually a browser, instead of a screen inside this app.
		intent.setAction("android.intent.action.VIEW");
		Uri content_url = Uri.parse("http://www.service-portal.example/bus/contact.shtml");
		intent.setData(content_url);
		activity.startActivity(intent);
	}

}
