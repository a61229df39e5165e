/*
 * Handles dialog buttons of the base scan activity by action code: codes 3, 4 and 10 do nothing,
 * and every other code finishes the activity.
 */
package scan;

import android.content.DialogInterface;

import com.dorlero.mc_android.zbar.BaseScanActivity;

/**
 * BaseScanActivity 对话框按钮的 DialogInterface.OnClickListener。
 *
 * action 3、4、10 不做任何操作，其余关闭 Activity。
 */
public final class ScanDialogClickListener implements DialogInterface.OnClickListener {
    private final BaseScanActivity activity;
    private final int action;

    public ScanDialogClickListener(BaseScanActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The pressed button index is ignored, and the explicit cases and the default finish the
        // activity in the same way.
        switch (action) {
            case 0:
            case 1:
            case 6:
            case 7:
            case 8:
            case 12:
                activity.finish();
                return;
            case 3:
                return;
            case 4:
                return;
            case 10:
                return;
            default:
                activity.finish();
                return;
        }
    }
}
