/*
 * Re-enables wechatPayButton on any dialog click, whatever the mode or the button pressed, undoing
 * the lock that PaySuccessClickListener mode 5 sets before requesting the key.
 */
package app.qualaria.listener;

import android.content.DialogInterface;

import com.dorlero.mc_android.activity.debtQualaria.DeptQualariaSuccActivity;

public final class SuccessDialogListener implements DialogInterface.OnClickListener {

    public final int mode;

    public final DeptQualariaSuccActivity activity;

    /**
     * Both branches store the same values, so any mode is accepted.
     */
    public SuccessDialogListener(DeptQualariaSuccActivity activity, int mode) {
        switch (mode) {
        case 0:
        case 1:
            this.activity = activity;
            this.mode = mode;
            break;
        default:
            this.mode = mode;
            this.activity = activity;
            break;
        }
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.wechatPayButton.setEnabled(true);
    }
}
