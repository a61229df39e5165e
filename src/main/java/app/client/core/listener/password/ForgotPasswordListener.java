/*
 * Opens ResetpwdAuthedIndexActivtiy with ISAUTHED set to "1" and PWDTYPE copied from the edit
 * page. The reset screen therefore gets the same password type as the page it came from.
 */
package app.client.core.listener.password;

import android.content.Intent;
import android.view.View;

import com.dorlero.mc_android.activity.editPassword.EditTradePasswordActivity;
import com.dorlero.mc_android.activity.reset.ResetpwdAuthedIndexActivtiy;

/**
 * “忘记密码?”：去重置该类密码（已登录用户）
 */
public final class ForgotPasswordListener implements View.OnClickListener {
    public final EditTradePasswordActivity activity;

    public ForgotPasswordListener(EditTradePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("ISAUTHED", "1");
        // passwordType is read at click time, not when the listener is built, so later changes on
        // the page carry over.
        intent.putExtra("PWDTYPE", activity.passwordType);
        intent.setClass(activity, ResetpwdAuthedIndexActivtiy.class);
        activity.startActivity(intent);
    }
}
