package compat;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Colour lookups by resource id.
 */
public final class ColorUtils {

    private ColorUtils() {
    }

    /** The colour of the resource id, for the context's theme. */
    public static int getColor(Context context, int colorId) {
        return ContextCompat.getColor(context, colorId);
    }

    /** PackageManager.PERMISSION_GRANTED (0) when the context holds the permission, else PERMISSION_DENIED. */
    public static int checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
