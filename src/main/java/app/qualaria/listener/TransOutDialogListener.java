/*
 * Restores confirmButton of TransOutConfirmActivity when a dialog button is clicked. Mode 0 only
 * re-enables it; mode 1 and every other value first dismiss the dialog, then re-enable it.
 */
package app.qualaria.listener;

import android.content.DialogInterface;

import com.dorlero.mc_android.activity.debtQualaria.TransOutConfirmActivity;

public final class TransOutDialogListener implements DialogInterface.OnClickListener {

    public final int mode;

    public final TransOutConfirmActivity activity;

    public TransOutDialogListener(TransOutConfirmActivity activity, int mode) {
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
        switch (this.mode) {
        case 0:
            this.activity.confirmButton.setEnabled(true);
            break;
        case 1:
        default:
            // Dismissing comes first, so the button becomes usable again only once the dialog is
            // gone.
            dialog.dismiss();
            this.activity.confirmButton.setEnabled(true);
        }

    }
}
