/*
 * Closes the scan activity when the dialog it is attached to is cancelled, for example with the
 * back key, instead of being dismissed by a button.
 */
package scan;

import android.content.DialogInterface;

import com.dorlero.mc_android.zbar.CaptureActivity;

/**
 * 对话框取消时关闭 CaptureActivity。
 */
public final class CaptureCancelListener implements DialogInterface.OnCancelListener {
    private final CaptureActivity activity;

    public CaptureCancelListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
