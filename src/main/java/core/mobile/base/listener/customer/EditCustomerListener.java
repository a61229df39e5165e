/*
 * Opens the customer add screen in edit mode. It closes the long-press menu, then passes the
 * selected customer as JSON text under DATA together with TRANSFERISEDIT "1".
 */
package core.mobile.base.listener.customer;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.dorlero.mc_android.activity.systemSettings.CommonCustomerAddActivity;
import com.dorlero.mc_android.activity.systemSettings.CommonCustomerListActivity;

import org.json.JSONObject;

/**
 * 长按菜单“编辑”：关闭菜单，带着选中的客户打开编辑页（只能改备注）
 */
public final class EditCustomerListener implements View.OnClickListener {
    public final CommonCustomerListActivity activity;
    public final Dialog dialog;

    public EditCustomerListener(CommonCustomerListActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Intent intent = new Intent();
        // The map is serialized at click time, so later changes to selectedCustomer do not reach
        // the edit screen.
        intent.putExtra("DATA", new JSONObject(activity.selectedCustomer).toString());
        intent.putExtra("TRANSFERISEDIT", "1");
        intent.setClass(activity, CommonCustomerAddActivity.class);
        activity.startActivity(intent);
    }
}
