/*
 * Reacts to a button of a dialog on the account-cancellation screen. Mode 0 logs the user out and
 * goes to the login screen. Any other mode turns confirmButton back on.
 */
package app.account;

import android.content.DialogInterface;

import com.dorlero.mc_android.activity.more.AccountCancelActivity;
import com.dorlero.mc_android.application.SystemApplication;

public final class AccountCancelDialogListener implements DialogInterface.OnClickListener {

    public final AccountCancelActivity activity;
    public final int mode;

    public AccountCancelDialogListener(AccountCancelActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AccountCancelDialogListener listener = this;
        switch (listener.mode) {
            case 0:
                AccountCancelActivity accountCancelActivity = listener.activity;
                accountCancelActivity.logoutAndGotoLogin();
                SystemApplication.getInstance().getClass();
                return;
            default:
                // The which argument is not checked, so any button of the dialog re-enables
                // confirmButton.
                listener.activity.confirmButton.setEnabled(true);
        }
    }
}
