/*
 * Routes the choice of verification way for resetting the trade password. Mode 0 opens the
 * message-based reset screen and mode 1 the certificate-upload screen, each passing the activity's
 * pwdType as PWDTYPE. Any other mode opens the phone service screen with no extras. The current
 * activity is never finished, so going back returns to this choice.
 */
package app.password.click;

import android.content.Intent;
import android.view.View;

import com.dorlero.mc_android.activity.editPassword.PhoneServiceActivity;
import com.dorlero.mc_android.activity.editPassword.ResetTradePwdActivity;
import com.dorlero.mc_android.activity.editPassword.ResetTradePwdByMsgActivity;
import com.dorlero.mc_android.activity.editPassword.ResetTradePwdWayActivity;

/**
 * 修改密码  | editPassword   ResetTradePwdWayClickListener | 修改支付密码-验证方式
 *
 */
public final class ResetTradePwdWayClickListener implements View.OnClickListener {

    public final ResetTradePwdWayActivity activity;
    public final int mode;

    public ResetTradePwdWayClickListener(ResetTradePwdWayActivity activity,int mode){
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {

            // 短信验证方式，传递 pwdType
            case 0:

                Intent intent = new Intent();
                // Both reset paths forward the same pwdType unchanged under the same key.
                intent.putExtra("PWDTYPE", activity.pwdType);
                intent.setClass(activity, ResetTradePwdByMsgActivity.class);
                activity.startActivity(intent);
                break;

            // 上传证件验证方式，传递 pwdType
            case 1:

                Intent resetTradePwdIntent = new Intent();
                resetTradePwdIntent.putExtra("PWDTYPE", activity.pwdType);
                resetTradePwdIntent.setClass(activity, ResetTradePwdActivity.class);
                activity.startActivity(resetTradePwdIntent);
                break;


            // 跳转客服电话页面
            default:

                Intent phoneServiceIntent = new Intent();
                // Only this path passes no PWDTYPE.
                phoneServiceIntent.setClass(activity, PhoneServiceActivity.class);
                activity.startActivity(phoneServiceIntent);
                break;

        }
    }
}
