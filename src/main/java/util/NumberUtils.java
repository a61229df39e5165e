package util;

import java.text.DecimalFormat;

import app.util2.StringUtils2;

/**
 * Shared number formats.
 */
public final class NumberUtils {

    /** Two decimals, no grouping. */
    public static final DecimalFormat decimalFormat = StringUtils2.decimalFormat;

    private NumberUtils() {
    }
}
