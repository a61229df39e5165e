/*
 * Click handler that opens ResetpwdAuthedIndexActivtiy from the reset index screen, passing the
 * string extras ISAUTHED and PWDTYPE.
 */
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
        // Both branches start the same activity with PWDTYPE "1". They differ only in ISAUTHED:
        // "0" for index 0 and "1" for any other index. The local name notAuthedIntent matches the
        // ISAUTHED value "0".
        switch (this.index) {
            case 0:
                Intent notAuthedIntent = new Intent();
                notAuthedIntent.setClass(this.activity, ResetpwdAuthedIndexActivtiy.class);
                notAuthedIntent.putExtra("ISAUTHED", "0");
                notAuthedIntent.putExtra("PWDTYPE", "1");
                activity.startActivity(notAuthedIntent);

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
