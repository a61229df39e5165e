/*
 * Click listener that dismisses the dialog it was given.
 */
package app.coupon;

import android.app.Dialog;
import android.view.View;

public final class DialogDismissListener implements View.OnClickListener {

    public final Dialog dialog;
    public final int action;

    /**
     * @param dialog 点击时关闭的对话框
     * @param action
     * 0 {@link DialogDismissListener#onClick(View)}
     * */
    public DialogDismissListener(Dialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Both branches call dismiss, so the action value does not change the outcome.
        switch (action) {
            case 0: {
                dialog.dismiss();
                break;
            }
            default: {
                dialog.dismiss();
                break;
            }
        }
    }
}
