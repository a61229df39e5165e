/*
 * Forwards the click to ResetpwdNoAuthedIndexActivtiy.goToStepOne with the screen held since
 * construction. The clicked view is ignored, so one instance can serve several buttons.
 */
package core.client.app.listener.reset;

import android.view.View;

import com.dorlero.mc_android.activity.reset.ResetpwdNoAuthedIndexActivtiy;

/**
 * “重置密码”：进入重置密码第一步
 */
public final class GoToStepOneListener implements View.OnClickListener {
    public final ResetpwdNoAuthedIndexActivtiy activity;

    public GoToStepOneListener(ResetpwdNoAuthedIndexActivtiy activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ResetpwdNoAuthedIndexActivtiy.goToStepOne(activity);
    }
}
