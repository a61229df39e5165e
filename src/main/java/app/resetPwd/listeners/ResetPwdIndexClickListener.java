package app.resetPwd.listeners;

import android.content.Intent;
import android.view.View;

import com.dorlero.mc_android.activity.reset.ResetpwdAuthedIndexActivtiy;
import com.dorlero.mc_android.activity.reset.ResetpwdIndexActivtiy;

public final class ResetPwdIndexClickListener implements View.OnClickListener {

    public final int index;
    public final ResetpwdIndexActivtiy activity;

    public ResetPwdIndexClickListener(ResetpwdIndexActivtiy activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                Intent intent1 = new Intent();
                intent1.setClass(this.activity, ResetpwdAuthedIndexActivtiy.class);
                intent1.putExtra("ISAUTHED", "0");
                intent1.putExtra("PWDTYPE", "1");
                activity.startActivity(intent1);

                break;
            default:
                Intent intent = new Intent();
                intent.setClass(this.activity, ResetpwdAuthedIndexActivtiy.class);
                intent.putExtra("ISAUTHED", "1");
                intent.putExtra("PWDTYPE", "1");
                activity.startActivity(intent);
                break;

        }

    }
}
