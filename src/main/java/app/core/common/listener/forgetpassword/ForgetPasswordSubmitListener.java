/*
 * Checks the third forgot-password page in order (new password, repeat, match, SMS code), stopping
 * at the first problem with a message.
 */
package app.core.common.listener.forgetpassword;

import android.view.View;

import com.dorlero.mc_android.activity.forgetpassword.ForgetPasswordStepThreeNewActivity;

import org.json.JSONException;

import app.util2.StringUtils2;

/**
 * 找回密码第三步“提交”：校验两次输入的新密码和短信验证码，先取会话密钥（GetK3），
 * 界面收到应答后再发送重设密码请求
 */
public final class ForgetPasswordSubmitListener implements View.OnClickListener {
    public final ForgetPasswordStepThreeNewActivity activity;

    public ForgetPasswordSubmitListener(ForgetPasswordStepThreeNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The passwords are not trimmed but the code is, so a password with a trailing space must
        // be repeated with that same space.
        String password = activity.newPasswordInput.getText();
        String confirm = activity.confirmPasswordInput.getText();
        String verifier = activity.verifyCodeInput.getText().trim();
        if (StringUtils2.isEmpty(password)) {
            activity.showMessage("请输入新的登录密码");
            return;
        }
        if (StringUtils2.isEmpty(confirm)) {
            activity.showMessage("请再次输入新的登录密码");
            return;
        }
        if (!password.equals(confirm)) {
            activity.showMessage("两次输入的密码不一致");
            return;
        }
        if (StringUtils2.isEmpty(verifier)) {
            activity.showMessage("请输入短信验证码");
            return;
        }
        try {
            // Only the mobile number is sent at this step; the passwords and code stay in their
            // fields.
            activity.resetRequest.getK3Data(activity.mobile);
        } catch (JSONException e) {
            // A JSONException is printed and the user gets no message.
            e.printStackTrace();
        }
    }
}
