/*
 * Closes the given dialog on any click; the kind passed in does not change what happens, so one
 * class can serve several close buttons.
 */
package app.home;

import android.app.AlertDialog;
import android.view.View;

/** 具名 OnClickListener (kind 区分回调)。 */
public final class DialogDismissListener implements View.OnClickListener {
    public final int kind;
    public final AlertDialog dialog;

    public DialogDismissListener(AlertDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
