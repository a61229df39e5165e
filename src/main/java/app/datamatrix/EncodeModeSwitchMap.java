/*
 * Maps each EncodeMode ordinal to a switch case number, from C40_ENCODE as 1 to BASE256_ENCODE as
 * 5. PAD_ENCODE and ASCII_ENCODE keep 0.
 */
package app.datamatrix;

/** Switch case numbers for {@link EncodeMode} values. */
public abstract class EncodeModeSwitchMap {
    public static final int[] SWITCH_MAP = new int[EncodeMode.values().length];

    static {
        // Each entry has its own try, so a NoSuchFieldError for one constant leaves only that slot
        // at 0.
        try {
            SWITCH_MAP[EncodeMode.C40_ENCODE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[EncodeMode.TEXT_ENCODE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[EncodeMode.ANSIX12_ENCODE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[EncodeMode.EDIFACT_ENCODE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[EncodeMode.BASE256_ENCODE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
