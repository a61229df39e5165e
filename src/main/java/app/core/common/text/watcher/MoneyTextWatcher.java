/*
 * An InputTextWatcher whose wrapped watcher is a DecimalInputWatcher built with 13, so every
 * change goes through it; the InputEditText is only kept as a field.
 */
package app.core.common.text.watcher;

import com.dorlero.mc_android.view.InputEditText;

import app.core.common.component.watcher.InputTextWatcher;
import ui.widget.DecimalInputWatcher;

/**
 * 金额/比率输入框：最多两位小数，去掉多余的前导 0 与开头的小数点（输入框限长 16）
 */
public final class MoneyTextWatcher extends InputTextWatcher {
    public final InputEditText input;

    public MoneyTextWatcher(InputEditText input) {
        super(new DecimalInputWatcher(13));
        this.input = input;
    }
}
