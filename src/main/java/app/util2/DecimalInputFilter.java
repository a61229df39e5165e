/*
 * Keeps a decimal field to one separator ('.' or ',') and to at most two digits after it, judged
 * by the text before the edit. Returning "" drops the typed text, and null accepts it unchanged.
 */
package app.util2;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 数值的过滤器
 * 说明：
 * 1、这里限制了输入最后两位小数
 */
public final class DecimalInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                               int dstart, int dend) {
        int len = dest.length();
        int dotIndex = -1;
        for (int i = 0; i < len; i++) {
            char c = dest.charAt(i);
            if (c == '.' || c == ',') {
                dotIndex = i;
                break;
            }
        }

        // 已有小数点（点或逗号）的情况下
        if (dotIndex >= 0) {
            // 如果源文本输入的是逗号/点时，返回""
            if (source.equals(".") || source.equals(",")) {
                return "";
            }

            // With "12.34" the separator is at index 2 and 5 - 2 = 3 > 2, so typing after it is
            // refused, while typing before it (dend <= 2) is still accepted.
            if (dend > dotIndex && (dest.length() - dotIndex) > 2) { // 小数点后保留两位
                return "";
            }
        }
        return null;
    }
}
