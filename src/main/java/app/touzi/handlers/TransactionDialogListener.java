/*
 * Handles dialog buttons on the transaction confirm screen. Kind 0 closes the screen; any other
 * kind dismisses the dialog and re-enables confirmButton so the user can try again.
 */
package app.touzi.handlers;

import android.content.DialogInterface;

import com.dorlero.mc_android.activity.touZiXinXi.TransactionConfirmDetailActivity;

public final class TransactionDialogListener implements DialogInterface.OnClickListener {

    public final TransactionConfirmDetailActivity activity;
    public final int kind;

    public TransactionDialogListener(TransactionConfirmDetailActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        TransactionConfirmDetailActivity activity = this.activity;
        switch (kind) {
            case 0:
                activity.finish();
                break;
            default:
                dialog.dismiss();
                // The button is turned back on here, so a further confirm tap is possible once the
                // dialog closes.
                activity.confirmButton.setEnabled(true);
                break;
        }
    }
}
