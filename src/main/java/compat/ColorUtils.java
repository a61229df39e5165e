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
}
