/*
 * Sends the entered code, together with the page's mobile number, through the page's codeRequest.
 */
package app.core.common.listener.forgetpassword;

import android.view.View;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.forgetpassword.ForgetPasswordStepTwoNewActivity;

import org.json.JSONException;

import app.util2.StringUtils2;

/**
 * 找回密码第二步“下一步”：校验输入的验证码，应答后进入第三步。
 * 提交期间按钮不可用，界面收到任何应答后恢复。
 */
public final class ForgetPasswordStepTwoNextListener implements View.OnClickListener {
    public final ForgetPasswordStepTwoNewActivity activity;

    public ForgetPasswordStepTwoNextListener(ForgetPasswordStepTwoNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String code = activity.codeInput.getText().toString().trim();
        if (StringUtils2.isBlank(code)) {
            activity.showMessage("请输入验证码");
            activity.codeInput.requestFocus();
            return;
        }
        // Disabling the button before the request stops a second tap from sending the code again
        // while the first is pending.
        activity.findViewById(R.id.btn_submit).setEnabled(false);
        try {
            activity.codeRequest.checkVerifyCode(code, activity.mobile);
        } catch (JSONException e) {
            // If the request can't even be built, the button is enabled again here, because no
            // reply will arrive to do it.
            activity.findViewById(R.id.btn_submit).setEnabled(true);
            e.printStackTrace();
        }
    }
}
