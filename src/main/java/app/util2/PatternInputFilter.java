package app.util2;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PatternInputFilter implements InputFilter {
    public Pattern pattern;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Tests the current text, not the result of the edit. pattern must be set before the first
        // edit.
        Matcher matcher = pattern.matcher(dest);

        if (!matcher.matches()) {
            return "";
        }
        return null;
    }
}
