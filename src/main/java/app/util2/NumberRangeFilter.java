package app.util2;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Accepts an edit only if the resulting integer stays between minValue and maxValue (0 to 100).
 */
public final class NumberRangeFilter implements InputFilter {

    public final int minValue;
    public final int maxValue;

    public NumberRangeFilter() {
        this.minValue = Integer.parseInt("0");
        this.maxValue = Integer.parseInt("100");
    }

    @Override
    public CharSequence filter(final CharSequence source, final int start, final int end, final Spanned dest, final int dStart, final int dEnd) {
        try {  // Add the new string in
            // The candidate is the current text with the inserted text put in place of the
            // replaced range. For example, "1" plus "5" gives 15.
            String result = dest.subSequence(0, dStart).toString() + source.subSequence(start, end)
                    + dest.subSequence(dEnd, dest.length());
            if (result.isEmpty()) {
                return null;
            }
            int input = Integer.parseInt(result);
            if (checkRange(input, minValue, maxValue)) {
                return null;
            }
        } catch (final NumberFormatException nfe) {
            nfe.printStackTrace();
        }
        // Returning "" drops the inserted text, while returning null keeps it. Non-numeric input
        // is therefore rejected.
        return "";
    }

    private boolean checkRange(final int input, int min, final int max) {
        // If the bounds are given in reverse order, they are swapped.
        Boolean validate = min > max ? (input >= max && input <= min) : (input >= min && input <= max);
        return validate;
    }
}
