/*
 * Handles dialog buttons on the security-setting screen and works on the same
 * SecuritySettingActivity as the other security-setting listeners. The branch is chosen by the
 * mode fixed at construction, not by the which argument, so every button of a given dialog does
 * the same thing.
 */
package app.account;

import android.content.DialogInterface;

import com.dorlero.mc_android.activity.more.SecuritySettingActivity;
import com.dorlero.mc_android.application.SystemApplication;

/**
 * Dialog button handler for the security-setting screen. Mode 0 logs out, mode 1 re-enables
 * the dialog button, and other modes turn off the switch for srvCode.
 */
public final class SecuritySettingDialogListener implements DialogInterface.OnClickListener {

    public final SecuritySettingActivity activity;
    public final int mode;

    public SecuritySettingDialogListener(SecuritySettingActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SecuritySettingDialogListener listener = this;
        switch (listener.mode) {
            case 0:
                SecuritySettingActivity securitySettingActivity = listener.activity;
                securitySettingActivity.logoutAndGotoLogin();
                SystemApplication.getInstance().getClass();
                return;
            case 1:
                // Only the button is turned back on; this branch does not dismiss the dialog
                // itself.
                listener.activity.button.setEnabled(true);
                return;
            default:
                SecuritySettingActivity securitySettingActivity2 = listener.activity;
                // The switch for the current srvCode is set to off. Only this branch dismisses the
                // dialog explicitly.
                securitySettingActivity2.applySwitchState(securitySettingActivity2.srvCode, false);
                dialog.dismiss();
        }
    }
}
