package app.util2;

import android.app.Activity;
import android.app.Dialog;

/**
 * Dialog helpers; the work is CommonUtils'.
 */
public final class DialogUtils {

    private DialogUtils() {
    }

    /** The top toast dialog that permission prompts fill with their text. */
    public static Dialog createPermissionDialog(Activity context) {
        return CommonUtils.createLoadingDialog(context);
    }
}
