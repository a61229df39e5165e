/*
 * Serves two buttons on the message-based trade-password reset screen. Both run the activity's
 * static checkInput and, only when it passes, set codeVerified and call requestCustInfo. Mode 0
 * sets codeVerified to false, and any other mode sets it to true.
 */
package app.password.click;

import android.view.View;

import com.dorlero.mc_android.activity.editPassword.ResetTradePwdByMsgActivity;

// 修改密码  | editPassword  ResetTradePwdByMsgClickListener
public final class ResetTradePwdByMsgClickListener implements View.OnClickListener {

    public final ResetTradePwdByMsgActivity activity;
    public final int mode;

    public ResetTradePwdByMsgClickListener(ResetTradePwdByMsgActivity activity,int mode){
        this.mode = mode;
        this.activity = activity;
    }


    @Override
    public final void onClick(View v) {

        // 两个按钮校验通过后发起同一请求，仅标志位不同
        switch (mode){

            case 0:
                if (ResetTradePwdByMsgActivity.checkInput(activity)) {
                    // The flag is set before the request, so requestCustInfo sees the value chosen
                    // by this click.
                    activity.codeVerified = false;

                    activity.requestCustInfo();
                }
                break;
            default:
                if (ResetTradePwdByMsgActivity.checkInput(activity)) {
                    activity.codeVerified = true;

                    activity.requestCustInfo();
                }

                break;

        }
    }
}
