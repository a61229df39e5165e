/*
 * Opens the customer add screen with no extras. EditCustomerListener opens the same screen with
 * DATA set and TRANSFERISEDIT "1", so the missing flag is what marks this as adding.
 */
package core.mobile.base.listener.customer;

import android.content.Intent;
import android.view.View;

import com.dorlero.mc_android.activity.systemSettings.CommonCustomerAddActivity;
import com.dorlero.mc_android.activity.systemSettings.CommonCustomerListActivity;

/**
 * 常用客户“增加”：打开新增页
 */
public final class AddCustomerClickListener implements View.OnClickListener {
    public final CommonCustomerListActivity activity;

    public AddCustomerClickListener(CommonCustomerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, CommonCustomerAddActivity.class);
        activity.startActivity(intent);
    }
}
