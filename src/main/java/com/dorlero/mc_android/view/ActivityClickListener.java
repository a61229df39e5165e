/*
 * Click handler for a BaseActivity. Mode 0 finishes the activity. Any other mode runs the R1 role
 * check when TextUtil reports role R1, and opens the login screen otherwise.
 */
package com.dorlero.mc_android.view;

import android.view.View;

import app.util2.AppHelper;

import com.dorlero.mc_android.base.activity.BaseActivity;

import ui.TextUtil;

public final class ActivityClickListener implements View.OnClickListener
{
	public final BaseActivity activity;
	public final int mode;
	
	public ActivityClickListener(BaseActivity activity, int mode)
	{
		this.mode = mode;
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view)
	{
	  BaseActivity activity = this.activity;
	  switch (mode)
	  {
		  case 0:
		  activity.finish();
		  return;
		  
		  default:
		  String rolePass = AppHelper.pendingText;
		  if (TextUtil.hasRole("R1"))
		  {
		    // ignore repeated clicks within 500 ms
		    if (System.currentTimeMillis() - activity.startTime >= 500L)
		    {
		      // startTime is stored on the activity, so every listener that shares that activity
		      // shares the 500 ms window.
		      activity.startTime = System.currentTimeMillis();
		      activity.checkUserRoleR1State(null);
		    }
		  }
		  else
		  {
		    activity.gotoLogin();
		  }
	  }
	}
}
