/*
 * Handles the header and dialog buttons of the credit-range screen, picked by the int given at
 * construction. Action 0 switches edit mode: entering it goes through showPasswordDialog, while
 * leaving it toggles at once. Action 2 also goes through the password dialog for adding a code.
 * Action 1 finishes the screen, and any other action dismisses activity.rangDialog. In both
 * password paths, activity.mode is written before the dialog is shown.
 */
package app.credit.transferee;

import android.view.View;

import com.dorlero.mc_android.activity.mine.NonConfirmTransfereeCreditRangActivity;

public final class CreditRangClickListener implements View.OnClickListener {
    public final int action;
    public final NonConfirmTransfereeCreditRangActivity activity;

    public CreditRangClickListener(NonConfirmTransfereeCreditRangActivity activity, int i) {
        this.action = i;
        this.activity = activity;
    }
    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                // Set before the edit-mode check, so it changes even when the click only leaves
                // edit mode.
                activity.mode = "PageEdit";
                NonConfirmTransfereeCreditRangActivity rangActivity = this.activity;
                if (!rangActivity.isEditMode) {
                    NonConfirmTransfereeCreditRangActivity.showPasswordDialog(rangActivity);
                    return;
                } else {
                    rangActivity.toggleEditMode();
                    return;
                }
            case 1:
                activity.finish();
                return;
            case 2:
                activity.mode = "AddCode";
                NonConfirmTransfereeCreditRangActivity.showPasswordDialog(activity);
                return;
            default:
                activity.rangDialog.dismiss();
                return;
        }

    }
}
