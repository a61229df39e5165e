package app.util2;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PatternInputFilter implements InputFilter {
    public Pattern pattern;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Tests the text that results from the edit. pattern must be set before the first
        // edit.
        CharSequence result = new StringBuilder(dest).replace(dstart, dend, source.subSequence(start, end).toString());
        Matcher matcher = pattern.matcher(result);

        if (!matcher.matches()) {
            return "";
        }
        return null;
    }
}
