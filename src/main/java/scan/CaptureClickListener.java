/*
 * Handles clicks in the scan screen: action code 0 closes the activity, and every other code asks
 * for storage permission through the activity's static helper.
 */
package scan;

import android.view.View;

import com.dorlero.mc_android.zbar.CaptureActivity;

/**
 * CaptureActivity 中的 View.OnClickListener。
 *
 * action:
 *   0    → finish
 *   其余 → requestStoragePermission
 */
public final class CaptureClickListener implements View.OnClickListener {
    private final CaptureActivity activity;
    private final int action;

    public CaptureClickListener(CaptureActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    public final void onClick(View v) {
        // The clicked view is ignored; only the action fixed at construction decides what happens.
        switch (action) {
            case 0:
                activity.finish();
                return;
            default:
                CaptureActivity.requestStoragePermission(activity);
                return;
        }
    }
}
