/*
 * Handles the two buttons of the not-authed reset step 02 screen. Index 0 requests an SMS verify
 * code, and any other index validates the typed code and submits it for checking. The activity's
 * agreed flag acts as a short submit lock: it is set on entry and cleared by ClearSubmitLockTask
 * 500 ms later on a shared daemon timer.
 */
package app.resetPwd.listeners;

import android.view.View;

import app.util2.StringUtils2;

import com.dorlero.mc_android.activity.reset.ResetpwdNotAuthedStep02Activtiy;

import java.util.Timer;

import org.json.JSONException;

import ui.TextUtil;

public final class ResetPwdStep02ClickListener implements View.OnClickListener {

    /**
     * One daemon timer is shared by every listener instance, so pending unlock tasks do not keep
     * the process alive.
     */
    private static final Timer SUBMIT_LOCK_TIMER = new Timer(true);

    public final int index;
    public final ResetpwdNotAuthedStep02Activtiy activity;

    public ResetPwdStep02ClickListener(ResetpwdNotAuthedStep02Activtiy activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                try {
                    this.activity.smsRequest.sendVerifyCode(this.activity.mobile, this.activity.verifyType, this.activity.bizType);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                if (!this.activity.agreed) {
                    this.activity.agreed = true;
                    String verifyCode = TextUtil.getText(this.activity.codeInput);
                    // Empty codes and codes shorter than 4 characters are rejected before any
                    // request, and the lock is still released by the timer below.
                    if (StringUtils2.isEmpty(verifyCode)) {
                        this.activity.showMessage("请输入验证码");
                    } else if (verifyCode.length() < 4) {
                        this.activity.showMessage("验证码不正确，请重新输入！");
                    } else {
                        try {
                            this.activity.smsRequest.checkVerifyCode(verifyCode, this.activity.mobile);
                        } catch (JSONException e) {
                            this.activity.showMessage("验证码校验失败");
                        }
                    }

                    // 500 毫秒后解除提交锁，防止重复提交
                    SUBMIT_LOCK_TIMER.schedule(new ClearSubmitLockTask(this), 500L);
                }
                break;
        }

    }
}
