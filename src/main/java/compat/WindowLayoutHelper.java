package compat;

import android.os.Build;
import android.view.WindowManager;

/**
 * Window layout settings that depend on the platform version.
 */
public final class WindowLayoutHelper {

    private WindowLayoutHelper() {
    }

    /** Lets a full-screen window draw into the short-edge display cutout (API 28 and later). */
    public static void applyCutoutMode(WindowManager.LayoutParams attributes) {
        if (Build.VERSION.SDK_INT >= 28) {
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
    }
}
