/*
 * Handles the buttons of the result dialogs on the transfer-confirm screen. Kind 0 leaves the
 * confirm screen and also closes the detail screen; any other kind dismisses the dialog and
 * re-enables confirmButton for another attempt.
 */
package app.touzi.handlers;

import android.content.DialogInterface;
import android.content.Intent;

import com.dorlero.mc_android.activity.touZiXinXi.TouziXinXiConfirmActivity;
import com.dorlero.mc_android.activity.touZiXinXi.TouziXinXiDetailActivity;
import com.dorlero.mc_android.activity.touZiXinXi.TouziXinXiListActivity;
import com.dorlero.mc_android.application.SystemApplication;

public final class TouziConfirmResultDialogListener implements DialogInterface.OnClickListener {

    public final TouziXinXiConfirmActivity activity;
    public final int kind;

    public TouziConfirmResultDialogListener(TouziXinXiConfirmActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        TouziXinXiConfirmActivity activity = this.activity;
        switch (kind) {
            case 0:
                // The detail screen is closed through the application object only when that
                // instance exists.
                SystemApplication application = SystemApplication.getInstance();
                if (application != null) {
                    application.finishActivity(
                            TouziXinXiDetailActivity.class);
                }
                // fromSource must be non-null. With "chat" the screen simply finishes; any other
                // source first opens the list screen and then finishes.
                if (activity.fromSource.equals("chat")) {
                    activity.finish();
                } else {
                    activity.startActivity(new Intent(activity,
                            TouziXinXiListActivity.class));
                    activity.finish();
                }
                break;
            default:
                // Re-enabling is needed because the submit flow left confirmButton disabled.
                dialog.dismiss();
                activity.confirmButton.setEnabled(true);
                break;
        }
    }
}
