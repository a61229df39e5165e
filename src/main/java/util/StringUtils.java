package util;

import app.util2.StringUtils2;

/**
 * Text checks; the work is StringUtils2's.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /** True for null or "". */
    public static boolean isEmpty(String s) {
        return StringUtils2.isEmpty(s);
    }
}
