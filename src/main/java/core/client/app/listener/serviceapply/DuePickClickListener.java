/*
 * Posts empty message 0 to the submit screen's dialogHandler instead of showing a dialog directly.
 * The date picker appears only when that handler processes the message on its looper.
 */
package core.client.app.listener.serviceapply;

import android.view.View;

import com.dorlero.mc_android.activity.serviceApply.SubmitServiceApplyActivity;

/**
 * “选择到期日”：通过界面的 dialogHandler（消息0）弹出日期选择框
 */
public final class DuePickClickListener implements View.OnClickListener {
    public final SubmitServiceApplyActivity activity;

    public DuePickClickListener(SubmitServiceApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialogHandler.sendEmptyMessage(0);
    }
}
