package app.text;

import ui.TextUtil;

/**
 * Builder helpers; the work is TextUtil's.
 */
public final class StringBuilderUtils {

    private StringBuilderUtils() {
    }

    /** A builder holding before + number + after, e.g. (3, "denied:", ":") holds "denied:3:". */
    public static StringBuilder build(int number, String before, String after) {
        return TextUtil.builder(number, before, after);
    }
}
