/*
 * Asks the page's codeRequest for a new code for the page's mobile number, passing "3" and the
 * page's bizType unchanged. No countdown or button state is changed here, and a JSONException is
 * only printed.
 */
package app.core.common.listener.forgetpassword;

import android.view.View;

import com.dorlero.mc_android.activity.forgetpassword.ForgetPasswordStepTwoNewActivity;

import org.json.JSONException;

/**
 * 找回密码第二步“获取验证码”：重新发送验证码
 */
public final class GetVerifyCodeListener implements View.OnClickListener {
    public final ForgetPasswordStepTwoNewActivity activity;

    public GetVerifyCodeListener(ForgetPasswordStepTwoNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            activity.codeRequest.requestVerifyCode(activity.mobile, "3", activity.bizType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
