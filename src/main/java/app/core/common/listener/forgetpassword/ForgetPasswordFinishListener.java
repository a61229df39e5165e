/*
 * Opens LoginActivity and then finishes the step-four page.
 */
package app.core.common.listener.forgetpassword;

import android.content.Intent;
import android.view.View;

import com.dorlero.mc_android.activity.forgetpassword.ForgetPasswordStepFourActivity;
import com.dorlero.mc_android.activity.login.LoginActivity;

/**
 * 找回密码完成：回到登录页
 */
public final class ForgetPasswordFinishListener implements View.OnClickListener {
    public final ForgetPasswordStepFourActivity activity;

    public ForgetPasswordFinishListener(ForgetPasswordStepFourActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, LoginActivity.class);
        activity.startActivity(intent);
        // Finishing after the start removes this page from the back stack, so Back from the login
        // screen doesn't return here.
        activity.finish();
    }
}
