/*
 * Text watcher that limits a decimal input to maxIntegerDigits integer digits and two decimals,
 * and strips leading zeros. Deleting from the editable re-enters afterTextChanged with the shorter
 * text, so the checks run again on each result.
 */
package ui.widget;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

public final class DecimalInputWatcher implements TextWatcher {
    public final int maxIntegerDigits;

    public DecimalInputWatcher(int maxIntegerDigits) {
    	this.maxIntegerDigits = maxIntegerDigits;
    }
	
	@Override
	public final void afterTextChanged(Editable s) {
		final String value = s.toString();
        final int firstIndex = value.indexOf(".");
        int cur = Selection.getSelectionEnd(s);
        int maxIntegerDigits = this.maxIntegerDigits;
        if (firstIndex == -1) {
            if (value.length() > maxIntegerDigits) {
                // Removes the character before the cursor. With a limit of 5, typing 6 at the end
                // of 12345 leaves 12345.
                s.delete(cur - 1, cur);
                return;
            }
            // "05" becomes "5", "007" loses two zeros and becomes "7", and "00" becomes empty. A
            // single "0" is kept.
            if (value.length() > 1) {
                String head = value.substring(0, 1);
                if ("0".equals(head)) {
                    String headTwo = value.substring(1, 2);
                    if ("0".equals(headTwo)) {
                        s.delete(0, 2);
                    } else {
                        s.delete(0, 1);
                    }
                }
            }
        } else {
            // A leading dot, as in ".5", is itself deleted, leaving "5".
            if (value.substring(0, firstIndex).length() == 0) {
                s.delete(0, 1);
            }
            if (value.substring(0, firstIndex).length() > maxIntegerDigits) {
                s.delete(cur - 1, cur);
            }
            // Counts the characters after the first dot. For 1.234 that is 3, so the character
            // before the cursor is removed.
            if(value.length() - firstIndex - 1 > 2) {// 只允许为2位小数点
                s.delete(cur - 1, cur);
            }
        }
      
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
