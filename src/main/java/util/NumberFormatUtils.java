package util;

import app.util2.AppHelper;

/**
 * Number formatting; the work is AppHelper's.
 */
public final class NumberFormatUtils {

    private NumberFormatUtils() {
    }

    /** Two decimals without grouping, e.g. "1234.5" gives "1234.50"; no number gives "0.00". */
    public static String formatNumber(Object value) {
        return AppHelper.formatAmountNoGrouping(value);
    }
}
