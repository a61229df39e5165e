/*
 * Click handler on the registration screen. Action 0 backs out, opening login first when the
 * activity's source is LoginActivity or ForgetPasswordStepOneNewActivity, and finishes the screen
 * in every case. Any other value checks the phone number and SMS code locally and sends the code
 * to the server through CreditRequests.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.login.LoginActivity;
import com.dorlero.mc_android.activity.regist.RegistActivity;

import org.json.JSONException;

import app.api.CreditRequests;
import app.util2.StringUtils2;

public final class RegistVerifyClickListener implements View.OnClickListener {
    public final int action;
    public final RegistActivity activity;

    public RegistVerifyClickListener(RegistActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                Intent intent = new Intent();
                RegistActivity activity = this.activity;
                activity.source.equals("MainActivity");
                // Both source checks are independent; a source matching neither just finishes.
                // source must be non-null, or equals throws.
                if (activity.source.equals("LoginActivity")) {
                    intent.setClass(activity, LoginActivity.class);
                    activity.startActivity(intent);
                }
                if (activity.source.equals("ForgetPasswordStepOneNewActivity")) {
                    intent.setClass(activity, LoginActivity.class);
                    activity.startActivity(intent);
                }
                activity.finish();
                break;
            }
            default: {
                RegistActivity activity = this.activity;
                String phoneNum = activity.codeBar.getMobileNum().trim();
                // Checks run in order and stop at the first failure, each showing one message.
                if (StringUtils2.isEmpty(phoneNum)) {
                    activity.showMessage("请输入手机号码");
                } else if (!StringUtils2.isMobileNumber(phoneNum)) {
                    activity.showMessage("输入的手机号码有误");
                } else {
                    String phoneNumber = activity.codeBar.getMobileNum().trim();
                    String validCode = activity.codeBar.getValideCodeValue().trim();
                    String timeNum = ((TextView) activity.codeBar
                            .findViewById(R.id.timer_num)).getText().toString()
                            .trim();
                    // A timer label still showing its initial text means no code has been
                    // requested yet.
                    if ("免费获取".equals(timeNum)) {
                        activity.showMessage("请先获取验证码");
                    } else if (StringUtils2.isEmpty(validCode)) {
                        activity.showMessage("请输入短信验证码");
                    } else if (validCode.length() >= 4) {
                        // The number must equal the one the code was sent to; a changed number
                        // asks for a new code.
                        if (phoneNumber.equals(activity.codeBar
                                .getLastPhoneNumber())) {
                            CreditRequests requests = new CreditRequests(activity, 0);
                            try {
                                // A JSONException while building the request is shown as a failed
                                // verification instead of escaping the click.
                                requests.checkVerifyCode(validCode, phoneNumber);
                            } catch (JSONException e) {
                                activity.showMessage("验证码校验失败");
                            }
                        } else {
                            activity.showMessage("手机号码已改变，请重新获取验证码");
                        }
                    } else {
                        activity.showMessage("短信验证码不正确或已过期，请重新输入");
                    }
                }
            }
        }
    }
}
