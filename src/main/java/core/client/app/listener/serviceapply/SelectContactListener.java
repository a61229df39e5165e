/*
 * Starts the common customer picker for a result. The answer comes back to the submit screen's
 * onActivityResult with REQUEST_SELECT_CONTACT as its request code.
 */
package core.client.app.listener.serviceapply;

import android.content.Intent;
import android.view.View;

import com.dorlero.mc_android.activity.serviceApply.SubmitServiceApplyActivity;
import com.dorlero.mc_android.activity.systemSettings.SelectCommonCustomerListActivity;

/**
 * “选择联系人”：从常用客户中选一位，选中的客户（JSON 文本）在结果的 "data" 中返回
 */
public final class SelectContactListener implements View.OnClickListener {
    /** Request code of the pick; the result carries the chosen customer under "data". */
    public static final int REQUEST_SELECT_CONTACT = 1;

    public final SubmitServiceApplyActivity activity;

    public SelectContactListener(SubmitServiceApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, SelectCommonCustomerListActivity.class);
        // startActivityForResult is required here; with plain startActivity no result would be
        // delivered and the pick would be lost.
        activity.startActivityForResult(intent, REQUEST_SELECT_CONTACT);
    }
}
