package app.clicks;

import android.content.DialogInterface;

/**
 * The "取消" button of a two-button dialog: it only closes the dialog. mode tells the dialogs
 * apart (1 collection amount, 2 pay scene, 3 search input, 4 transferee password, 5 and 6 account
 * cancellation) and changes nothing in what the click does.
 */
public final class CancelClickListener implements DialogInterface.OnClickListener {
    public final int mode;

    public CancelClickListener(int mode) {
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
