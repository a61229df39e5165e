/*
 * Opens the common customer list from system settings: each click starts
 * CommonCustomerListActivity with an explicit Intent and no extras. The held settings activity is
 * both the Intent's context and the starter.
 */
package shared.client.core.listener.settings;

import android.content.Intent;
import android.view.View;

import com.dorlero.mc_android.activity.systemSettings.CommonCustomerListActivity;
import com.dorlero.mc_android.activity.systemSettings.SystemSettingsActivity;

/**
 * 系统设置“常用客户”：打开常用客户列表
 */
public final class CommonCustomerBtnListener implements View.OnClickListener {
    public final SystemSettingsActivity activity;

    public CommonCustomerBtnListener(SystemSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, CommonCustomerListActivity.class);
        activity.startActivity(intent);
    }
}
