/*
 * Message hub with two entries, invite messages and system messages, each showing a count badge.
 * Starting counts come from the INVITEMESSAGENUM and SYSTEMMESSAGENUM intent extras, which default
 * to 0. Each time the screen restarts, it calls messagePresenter.load("1"). A reply with the
 * action "CommonBusiness.ACT_queryFriendMessageNum" redraws both badges with the counts it
 * carries. The back key always leads to HomeActivity.
 */
package com.dorlero.mc_android.activity.fenvaVo;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.main.HomeActivity;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;

import lib.app.common.ui.listener.InviteMessageClickListener;
import lib.app.common.ui.listener.SystemMessageClickListener;
import lib.mc.app.data.address.AddressDataLoader;
import app.net.ApiResponse;
import app.util2.ResultCode;

import org.json.JSONObject;

/**
 * 我的消息
 */
public class FenvaVoMessageMainActivity extends BaseActivity
{
	public AddressDataLoader messagePresenter		= null;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		setContentView(R.layout.cust_friend_message_main);
		
		super.onCreate(savedInstanceState);
		TitleBarView title = (TitleBarView) findViewById(R.id.titleBar);
		title.setTitle("我的消息");
		title.setBackButton("返回", this);
		messagePresenter = new AddressDataLoader(this);
		
		int inviteMessageNum = getIntent().getIntExtra("INVITEMESSAGENUM", 0);//邀请类消息数目
		int systemMessageNum= getIntent().getIntExtra("SYSTEMMESSAGENUM", 0);//系统类消息数目
		showMessageBadges(inviteMessageNum, systemMessageNum);
		findViewById(R.id.panelInvite).setOnClickListener(new InviteMessageClickListener(this));
		findViewById(R.id.panelSystem).setOnClickListener(new SystemMessageClickListener(this));
	}
	
	@Override
	public void handleResponse(Object response, ResultCode mode)
	{
		// The base class handles every response first, before this screen's own action check.
		super.handleResponse(response, mode);
		try
		{
			if(response instanceof ApiResponse == false)
			{
				return;
			}
			final ApiResponse server = (ApiResponse) response;
			final JSONObject resp = server.body;
			if(ApiResponse.isStatus1000Or1001(resp))
			{
				// 请求成功
				String action = server.message;
				
				if("CommonBusiness.ACT_queryFriendMessageNum".equals(action))
				{ 
					//加载好友消息条数
					final JSONObject result = resp.getJSONObject("result");
					// A missing or null count becomes 0, which hides that badge. A count that is
					// not a number makes getInt throw, and the catch then leaves both badges
					// unchanged.
					int inviteMessageNum = result.isNull("INVITEMESSAGENUM")?0:result.getInt("INVITEMESSAGENUM");
					int systemMessageNum = result.isNull("SYSTEMMESSAGENUM")?0:result.getInt("SYSTEMMESSAGENUM");
					showMessageBadges(inviteMessageNum, systemMessageNum);
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/** 显示邀请类、系统类消息的数目，如果数目为0，则不显示 */
	public void showMessageBadges(int num1, int num2)
	{
		try
		{
			// Only positive counts are shown. For example, num1=3 sets the badge text to "3" and
			// shows it, while 0 or a negative count hides the panel.
			if(num1 > 0)
			{
				((TextView) findViewById(R.id.badgeInvite)).setText(String.valueOf(num1));
				findViewById(R.id.panelBadgeInvite).setVisibility(View.VISIBLE);
			}
			else
			{
				findViewById(R.id.panelBadgeInvite).setVisibility(View.GONE);
			}
			if(num2 > 0)
			{
				((TextView) findViewById(R.id.badgeSystem)).setText(String.valueOf(num2));
				findViewById(R.id.panelBadgeSystem).setVisibility(View.VISIBLE);
			}
			else
			{
				findViewById(R.id.panelBadgeSystem).setVisibility(View.GONE);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back starts HomeActivity explicitly and finishes this screen, rather than just returning
		// to the previous activity. super.onKeyDown is still called afterwards, and other keys go
		// straight to it.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			intent.setClass(this, HomeActivity.class);
			startActivity(intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void onRestart() {
		super.onRestart();
		try {
		// onRestart runs when the user comes back to this screen after it was stopped, so the
		// badge counts are requested again at that point.
		messagePresenter.load("1");
		} catch (org.json.JSONException e) {
			e.printStackTrace();
		}
	}
}
