package util;

import java.util.List;

import ui.TextUtil;

/**
 * List helpers; the work is TextUtil's.
 */
public final class ListUtils {

    private ListUtils() {
    }

    /** Appends the four items in order. */
    public static void addAll(List list, String a, String b, String c, String d) {
        TextUtil.addAll(list, a, b, c, d);
    }

    public static void addKeys(List list, String a, String b, String c, String d) {
        TextUtil.addAll(list, a, b, c, d);
    }
}
