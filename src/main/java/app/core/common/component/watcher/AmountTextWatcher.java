package app.core.common.component.watcher;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import ui.widget.DecimalInputWatcher;

/**
 * 金额输入框：整数部分最多 maxIntegerDigits 位，小数最多 2 位，去掉多余的前导 0 与开头的小数点
 */
public final class AmountTextWatcher implements TextWatcher {
    public final EditText editText;
    private final TextWatcher watcher;

    /**
     * @param decimalDigits 小数位数，与 DecimalInputWatcher 一致为 2
     */
    public AmountTextWatcher(EditText editText, int maxIntegerDigits, int decimalDigits) {
        this.editText = editText;
        this.watcher = new DecimalInputWatcher(maxIntegerDigits);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        watcher.beforeTextChanged(s, start, count, after);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        watcher.onTextChanged(s, start, before, count);
    }

    @Override
    public void afterTextChanged(Editable s) {
        watcher.afterTextChanged(s);
    }
}
