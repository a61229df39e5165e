/*
 * Carries out the buttons of the cancel-confirmation dialog, picked by mode. Mode 0 sends
 * undoInviteTransferSign for the activity's detail. Mode 1 re-enables cancelText so the cancel tap
 * works again. Every other mode sets BaseListActivity.needRefreshOnRestart and finishes the
 * activity.
 */
package app.qualaria.listener;

import android.content.DialogInterface;

import com.dorlero.mc_android.activity.debtQualaria.DeptQualariaConfirmCancelActivity;
import com.dorlero.mc_android.base.activity.BaseListActivity;

import org.json.JSONException;

public final class ConfirmCancelDialogListener implements DialogInterface.OnClickListener {

    public final int mode;

    public final DeptQualariaConfirmCancelActivity activity;

    public ConfirmCancelDialogListener(DeptQualariaConfirmCancelActivity activity, int mode) {
        switch (mode) {
        case 0:
        case 1:
        case 2:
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
            try {
                // cancelText is not touched here, so it stays disabled after "是"; a JSONException
                // is only printed, with no other recovery.
                this.activity.creditRequests.undoInviteTransferSign(this.activity.detail);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            break;
        case 1:
            this.activity.cancelText.setEnabled(true);
            break;
        case 2:
            int requestCode = DeptQualariaConfirmCancelActivity.DEFAULT_CODE;
            // The static flag is set before finish(); mode 2 and every higher or negative mode
            // behave the same.
            BaseListActivity.needRefreshOnRestart = true;
            this.activity.finish();
            break;
        default:
            int defaultRequestCode = DeptQualariaConfirmCancelActivity.DEFAULT_CODE;
            BaseListActivity.needRefreshOnRestart = true;
            this.activity.finish();
        }

    }
}
