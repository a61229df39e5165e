/*
 * Routes taps on the password-management screen by mode. Mode 0 opens EditPasswordActivity for
 * password type "1". Modes 1 and 2 set pwdType to "2" or "3" on the activity and then call
 * checkTransferPwdSet with that activity. Mode 3 opens the gesture-password screen, and any other
 * mode opens the fingerprint screen.
 */
package app.account;

import android.content.Intent;
import android.view.View;

import com.dorlero.mc_android.activity.editPassword.EditPasswordActivity;
import com.dorlero.mc_android.activity.more.PwdManageActivity;
import com.dorlero.mc_android.activity.systemSettings.FingerPrintActivity;
import com.dorlero.mc_android.activity.systemSettings.GesturePwdActivity;
import com.dorlero.mc_android.base.activity.BaseActivity;

public final class PwdManageClickListener implements View.OnClickListener {

    public final PwdManageActivity activity;
    public final int mode;

    public PwdManageClickListener(PwdManageActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        PwdManageClickListener listener = this;
        switch (listener.mode) {
            case 0:
                Intent editPasswordIntent = new Intent();
                PwdManageActivity pwdManageActivity = listener.activity;
                editPasswordIntent.setClass(pwdManageActivity, EditPasswordActivity.class);
                // The type is set both on the activity and as the PWDTYPE extra, so this screen
                // and EditPasswordActivity see the same value.
                pwdManageActivity.pwdType = "1";
                editPasswordIntent.putExtra("PWDTYPE", "1");
                pwdManageActivity.startActivity(editPasswordIntent);
                return;
            case 1:
                PwdManageActivity pwdManageActivity2 = listener.activity;
                // pwdType has to be written before checkTransferPwdSet runs, because that static
                // method receives only the activity and gets no other sign of which type was
                // tapped.
                pwdManageActivity2.pwdType = "2";
                PwdManageActivity.checkTransferPwdSet(pwdManageActivity2);
                return;
            case 2:
                PwdManageActivity pwdManageActivity3 = listener.activity;
                pwdManageActivity3.pwdType = "3";
                PwdManageActivity.checkTransferPwdSet(pwdManageActivity3);
                return;
            case 3:
                Intent gestureIntent = new Intent();
                // The gesture and fingerprint screens get no extras; the activity serves only as
                // the Context for the Intent.
                BaseActivity baseActivity = listener.activity;
                gestureIntent.setClass(baseActivity, GesturePwdActivity.class);
                baseActivity.startActivity(gestureIntent);
                return;
            default:
                Intent fingerPrintIntent = new Intent();
                BaseActivity baseActivity2 = listener.activity;
                fingerPrintIntent.setClass(baseActivity2, FingerPrintActivity.class);
                baseActivity2.startActivity(fingerPrintIntent);
        }
    }
}
