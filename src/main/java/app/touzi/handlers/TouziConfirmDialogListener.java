/*
 * Dialog button handler attached to each rejection popup of TouziConfirmClickListener's submit
 * flow. Whatever the kind, it re-enables the activity's confirmButton, which the submit flow
 * disabled, so the user can correct the input and tap again.
 */
package app.touzi.handlers;

import android.content.DialogInterface;

import com.dorlero.mc_android.activity.touZiXinXi.TouziXinXiConfirmActivity;

public final class TouziConfirmDialogListener implements DialogInterface.OnClickListener {

    public final TouziConfirmClickListener owner;
    /**
     * Matches the popup that created it, 0 to 7, but does not change the outcome, since every
     * branch does the same thing.
     */
    public final int kind;

    public TouziConfirmDialogListener(TouziConfirmClickListener owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        TouziXinXiConfirmActivity activity = this.owner.activity;
        // Reaching confirmButton through owner ties this listener to the activity of the click
        // listener that built it.
        switch (kind) {
            case 0:
                activity.confirmButton.setEnabled(true);
                break;
            case 1:
                activity.confirmButton.setEnabled(true);
                break;
            case 2:
                activity.confirmButton.setEnabled(true);
                break;
            case 3:
                activity.confirmButton.setEnabled(true);
                break;
            case 4:
                activity.confirmButton.setEnabled(true);
                break;
            case 5:
                activity.confirmButton.setEnabled(true);
                break;
            case 6:
                activity.confirmButton.setEnabled(true);
                break;
            default:
                activity.confirmButton.setEnabled(true);
                break;
        }
    }
}
