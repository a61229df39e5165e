package compat;

import android.content.Context;

/**
 * The colour lookup of ColorUtils under the name some callers use.
 */
public final class ColorLookup {

    private ColorLookup() {
    }

    public static int getColor(Context context, int colorId) {
        return ColorUtils.getColor(context, colorId);
    }
}
