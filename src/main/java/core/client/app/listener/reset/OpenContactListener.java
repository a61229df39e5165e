/*
 * Forwards the click to ResetpwdNoAuthedIndexActivtiy.openContactPage with the screen held since
 * construction. The clicked view is ignored, so one instance can serve several buttons.
 */
package core.client.app.listener.reset;

import android.view.View;

import com.dorlero.mc_android.activity.reset.ResetpwdNoAuthedIndexActivtiy;

/**
 * “联系客服”：打开客服页面
 */
public final class OpenContactListener implements View.OnClickListener {
    public final ResetpwdNoAuthedIndexActivtiy activity;

    public OpenContactListener(ResetpwdNoAuthedIndexActivtiy activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ResetpwdNoAuthedIndexActivtiy.openContactPage(activity);
    }
}
