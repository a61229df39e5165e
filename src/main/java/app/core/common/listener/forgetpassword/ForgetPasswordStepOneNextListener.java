/*
 * Checks the mobile number on the first forgot-password page. If the number passes, it sends the
 * registration check through a new ForgetPasswordBusiness.
 */
package app.core.common.listener.forgetpassword;

import android.view.View;

import com.dorlero.mc_android.activity.forgetpassword.ForgetPasswordStepOneNewActivity;

import org.json.JSONException;

import app.core.common.business.ForgetPasswordBusiness;
import app.util2.StringUtils2;

/**
 * 找回密码第一步“下一步”：校验手机号后查询该号码是否已注册
 */
public final class ForgetPasswordStepOneNextListener implements View.OnClickListener {
    public final ForgetPasswordStepOneNewActivity activity;

    public ForgetPasswordStepOneNextListener(ForgetPasswordStepOneNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String mobile = activity.mobileInput.getText().toString().trim();
        // A blank number and a malformed number get different messages; both put focus back on the
        // field and send nothing.
        if (StringUtils2.isBlank(mobile)) {
            activity.showMessage("请输入手机号码");
            activity.mobileInput.requestFocus();
            return;
        }
        if (!StringUtils2.isMobile(mobile)) {
            activity.showMessage("输入的手机号码有误");
            activity.mobileInput.requestFocus();
            return;
        }
        // Each click stores a fresh request object on the page, replacing any earlier one.
        activity.verifyRequest = new ForgetPasswordBusiness(activity);
        try {
            activity.verifyRequest.checkRegisterOrAuthenticateByMobile(mobile);
        } catch (JSONException e) {
            // A JSONException is only printed: the user sees no message and no request goes out.
            e.printStackTrace();
        }
    }
}
