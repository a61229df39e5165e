/*
 * Deletes the customer chosen through the long-press menu. It closes the menu, creates the
 * screen's PagedListRequest on first use and sends the selected customer's CUSTID.
 */
package core.mobile.base.listener.customer;

import android.app.Dialog;
import android.view.View;

import com.dorlero.mc_android.activity.systemSettings.CommonCustomerListActivity;

import org.json.JSONException;

import app.util2.StringUtils2;
import core.mobile.base.request.PagedListRequest;

/**
 * 长按菜单“删除”：关闭菜单并删除选中的客户，应答后列表刷新
 */
public final class DeleteCustomerListener implements View.OnClickListener {
    public final CommonCustomerListActivity activity;
    public final Dialog dialog;

    public DeleteCustomerListener(CommonCustomerListActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The request is created lazily and stored on the screen, so later deletes reuse the same
        // object.
        if (activity.request == null) {
            activity.request = new PagedListRequest(activity);
        }
        try {
            // selectedCustomer must be non-null. A JSONException while building the request is
            // only printed.
            activity.request.deleteCommonCustomer(StringUtils2.nullToEmpty(activity.selectedCustomer.get("CUSTID")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
