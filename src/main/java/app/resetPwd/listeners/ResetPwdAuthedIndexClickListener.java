/*
 * Click handler for the authed reset password index screen that starts one of three activities, or
 * a view intent, based on the index fixed at construction. The not-authed route forwards the
 * activity's isAuthed and pwdType. The trade password route forwards only pwdType, and the step 02
 * route passes no extras.
 */
package app.resetPwd.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dorlero.mc_android.activity.editPassword.ResetTradePwdActivity;
import com.dorlero.mc_android.activity.reset.ResetpwdAuthedIndexActivtiy;
import com.dorlero.mc_android.activity.reset.ResetpwdAuthedIndexStep02Activtiy;
import com.dorlero.mc_android.activity.reset.ResetpwdNotAuthedStep01Activtiy;

public final class ResetPwdAuthedIndexClickListener implements View.OnClickListener {

    public final int index;
    public final ResetpwdAuthedIndexActivtiy activity;

    public ResetPwdAuthedIndexClickListener(ResetpwdAuthedIndexActivtiy activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Index 0 opens the not-authed step 01 screen, index 1 the authed step 02 screen, and
        // index 2 the trade password reset screen. Any other value opens a fixed contact page URL
        // through an ACTION_VIEW intent, which the system resolves to whichever app handles it.
        switch (this.index) {
            case 0:
                Intent notAuthedIntent = new Intent();
                notAuthedIntent.putExtra("ISAUTHED", this.activity.isAuthed);
                notAuthedIntent.putExtra("PWDTYPE", this.activity.pwdType);
                notAuthedIntent.setClass(this.activity, ResetpwdNotAuthedStep01Activtiy.class);
                this.activity.startActivity(notAuthedIntent);
                break;

            case 1:
                Intent authedStep02Intent = new Intent();
                authedStep02Intent.setClass(this.activity, ResetpwdAuthedIndexStep02Activtiy.class);
                this.activity.startActivity(authedStep02Intent);
                break;
            case 2:
                Intent resetTradePwdIntent = new Intent();
                resetTradePwdIntent.setClass(this.activity, ResetTradePwdActivity.class);
                resetTradePwdIntent.putExtra("PWDTYPE", this.activity.pwdType);
                this.activity.startActivity(resetTradePwdIntent);
                break;
            default:
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri url = Uri.parse("http://www.company.example/bus/contact.shtml");
                intent.setData(url);
                this.activity.startActivity(intent);
                break;
        }

    }
}
