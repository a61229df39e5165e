/*
 * Settings screen that sets its title and hands taps on the common-customer button to
 * CommonCustomerBtnListener. It ignores all responses.
 */
package com.dorlero.mc_android.activity.systemSettings;

import android.os.Bundle;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;

import shared.client.core.listener.settings.CommonCustomerBtnListener;
import app.util2.ResultCode;

public class SystemSettingsActivity extends BaseActivity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The layout is set and the views are wired before super.onCreate runs, so the button
        // exists when its listener is attached.
        setContentView(R.layout.system_settings);
        TitleBarView titleBarView = (TitleBarView) findViewById(R.id.titleBar);
        titleBarView.setTitle("系统设置");

        findViewById(R.id.systemSettingsCommonCustometBtn).setOnClickListener(new CommonCustomerBtnListener(this));

        super.onCreate(savedInstanceState);
    }

    @Override
    public void handleResponse(Object object, ResultCode dialogMode)
    {
    }
}
