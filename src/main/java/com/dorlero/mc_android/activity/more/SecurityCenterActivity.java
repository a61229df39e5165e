/*
 * Shows the security-centre screen with its title and a single password-management row, whose
 * click goes to an ActionClickListener built with code 8.
 */
package com.dorlero.mc_android.activity.more;

import android.os.Bundle;
import android.widget.RelativeLayout;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;

import app.listeners3.ActionClickListener;

/**
 * 安全中心
 * 
 */
public class SecurityCenterActivity extends BaseActivity
{
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_security);
    	
    	// ==1、初始化控件（必须做）－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－
    	TitleBarView titleBar = (TitleBarView) this.findViewById(R.id.titleBar);
    	titleBar.setTitle("安全中心");
    	
    	((RelativeLayout)findViewById(R.id.rlPwdManage)).setOnClickListener(new ActionClickListener(8, SecurityCenterActivity.this));
    }
}
