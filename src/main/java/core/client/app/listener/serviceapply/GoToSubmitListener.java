/*
 * Forwards the click to MyServiceApplyListActivity.goToSubmit with the list screen held since
 * construction. The clicked view is ignored, so one instance can serve several buttons.
 */
package core.client.app.listener.serviceapply;

import android.view.View;

import com.dorlero.mc_android.activity.serviceApply.MyServiceApplyListActivity;

/**
 * “新增申请”：打开服务申请填写页
 */
public final class GoToSubmitListener implements View.OnClickListener {
    public final MyServiceApplyListActivity activity;

    public GoToSubmitListener(MyServiceApplyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MyServiceApplyListActivity.goToSubmit(activity);
    }
}
