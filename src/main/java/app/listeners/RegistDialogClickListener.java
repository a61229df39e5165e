/*
 * Dialog button handler for the registration screen: actions 0 and 1 both continue to step two
 * through goToStepTwo, and any other value opens login with the typed mobile number filled in,
 * then closes registration.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.login.LoginActivity;
import com.dorlero.mc_android.activity.regist.RegistActivity;

public final class RegistDialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final RegistActivity activity;

    public RegistDialogClickListener(RegistActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0: {
                int resultCode = RegistActivity.resultCode;
                activity.goToStepTwo();
                break;
            }
            case 1: {
                int resultCode = RegistActivity.resultCode;
                activity.goToStepTwo();
                break;
            }
            default: {
                int resultCode = RegistActivity.resultCode;
                RegistActivity activity = this.activity;
                Intent intent = new Intent();
                // The number is trimmed and passed under the "phonenumber" key.
                intent.putExtra("phonenumber", activity.codeBar.getMobileNum()
                        .trim());
                intent.setClass(activity, LoginActivity.class);
                activity.startActivity(intent);
                // The return animations must follow startActivity to apply to this transition.
                activity.overridePendingTransition(R.anim.return_in_anim,
                        R.anim.return_out_anim);
                // Finishing removes the registration screen, so Back from login does not return to
                // it.
                activity.finish();
                break;
            }
        }
    }
}
