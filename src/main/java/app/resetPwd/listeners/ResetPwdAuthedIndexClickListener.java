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
        switch (this.index) {
            case 0:
                Intent intent1 = new Intent();
                intent1.putExtra("ISAUTHED", this.activity.isAuthed);
                intent1.putExtra("PWDTYPE", this.activity.pwdType);
                intent1.setClass(this.activity, ResetpwdNotAuthedStep01Activtiy.class);
                this.activity.startActivity(intent1);
                break;

            case 1:
                Intent intent2 = new Intent();
                intent2.setClass(this.activity, ResetpwdAuthedIndexStep02Activtiy.class);
                this.activity.startActivity(intent2);
                break;
            case 2:
                Intent intent3 = new Intent();
                intent3.setClass(this.activity, ResetTradePwdActivity.class);
                intent3.putExtra("PWDTYPE", this.activity.pwdType);
                this.activity.startActivity(intent3);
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
