package app.core.common.text.watcher;

import android.text.Editable;
import android.text.TextWatcher;

import com.dorlero.mc_android.view.InputEditText;

import ui.widget.DecimalInputWatcher;

/**
 * 金额/比率输入框：最多两位小数，去掉多余的前导 0 与开头的小数点（输入框限长 16）
 */
public final class MoneyTextWatcher implements TextWatcher {
    public final InputEditText input;
    private final TextWatcher watcher = new DecimalInputWatcher(13);

    public MoneyTextWatcher(InputEditText input) {
        this.input = input;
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
