/*
 * Routes clicks on LoginActivity controls by the action code fixed at construction. The two web
 * pages open in WebviewActivity with a TITLE and a TRANSURL extra; the other branches request a
 * verification code or start the home, registration or password-reset screens.
 */
package login.listeners;

import android.content.Intent;
import android.view.View;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.debtQualaria.WebviewActivity;
import com.dorlero.mc_android.activity.login.LoginActivity;
import com.dorlero.mc_android.activity.main.HomeActivity;
import com.dorlero.mc_android.activity.regist.RegistActivity;
import com.dorlero.mc_android.activity.reset.ResetpwdIndexActivtiy;

import app.util2.ApiUrls;

import org.json.JSONObject;

/**
 * LoginActivity 中各可点击控件的点击监听，按 action 区分处理。
 */
public final class LoginLinkClickListener implements View.OnClickListener {
    public final LoginActivity activity;
    public final int action;

    public LoginLinkClickListener(LoginActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        LoginActivity act = this.activity;
        switch (this.action) {
            case 0:
                // 打开隐私政策页面
                Intent privacyIntent = new Intent("android.intent.action.VIEW");
                privacyIntent.putExtra("TITLE", "隐私政策");
                // The page address passed is the SYSTEM_BASE_URL string resource itself, with no
                // path appended.
                privacyIntent.putExtra("TRANSURL", act.getResources().getString(R.string.SYSTEM_BASE_URL));
                privacyIntent.setClass(act, WebviewActivity.class);
                act.startActivity(privacyIntent);
                return;
            case 1:
                // 获取验证码
                act.loginRequests.sendSimpleRequest(new JSONObject(), ApiUrls.lookupCode("URL_GetVerifyCode"), "CommonBusiness.GetYanZhengMa", false, false);
                return;
            case 2:
                // 返回首页
                Intent homeIntent = new Intent();
                homeIntent.setClass(act, HomeActivity.class);
                homeIntent.putExtra("fragmentNum", 0);
                act.startActivity(homeIntent);
                // The login screen finishes after starting HomeActivity, and the slide animation
                // set right after finish applies to this switch.
                act.finish();
                act.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                return;
            case 3:
                // 打开平台服务协议页面
                Intent agreementIntent = new Intent("android.intent.action.VIEW");
                agreementIntent.putExtra("TITLE", "应收账款债权流转平台服务协议");
                agreementIntent.putExtra("TRANSURL",
                        act.getString(R.string.WEBURL) + "help/agreementsDialog.shtml?ORGNAME="
                                + android.net.Uri.encode(androidx.media.UserSession.getInstance().getOrgName()));
                agreementIntent.setClass(act, WebviewActivity.class);
                act.startActivity(agreementIntent);
                return;
            case 4:
                // 跳转到注册页面
                String keyBeforeRegist = LoginActivity.fenvaVoDataKey2;
                Intent registIntent = new Intent();
                registIntent.setClass(act, RegistActivity.class);
                registIntent.putExtra("source", "LoginActivity");
                act.startActivity(registIntent);
                // Unlike the reset branch, the login screen is finished here, so going back from
                // registration does not return to it.
                act.finish();
                return;
            // Action 5 and any other value not matched above, including negative ones, open the
            // password-reset screen.
            default:
                // 跳转到重置密码页面
                String keyBeforeReset = LoginActivity.fenvaVoDataKey2;
                Intent resetPwdIntent = new Intent();
                resetPwdIntent.setClass(act, ResetpwdIndexActivtiy.class);
                act.startActivity(resetPwdIntent);
                return;
        }
    }
}
