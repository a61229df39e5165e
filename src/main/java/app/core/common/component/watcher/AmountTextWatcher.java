package app.core.common.component.watcher;

import android.widget.EditText;

import ui.widget.DecimalInputWatcher;

/**
 * 金额输入框：整数部分最多 maxIntegerDigits 位，小数最多 2 位，去掉多余的前导 0 与开头的小数点
 */
public final class AmountTextWatcher extends InputTextWatcher {
    public final EditText editText;

    /**
     * @param decimalDigits 小数位数，与 DecimalInputWatcher 一致为 2
     */
    public AmountTextWatcher(EditText editText, int maxIntegerDigits, int decimalDigits) {
        super(new DecimalInputWatcher(maxIntegerDigits));
        this.editText = editText;
    }
}
