package app.account;

import android.content.DialogInterface;

/**
 * The "重新输入" button of the bank card confirmation dialog: it closes the dialog and leaves the
 * form as it is, so the user can correct it.
 */
public final class ReenterInputListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
