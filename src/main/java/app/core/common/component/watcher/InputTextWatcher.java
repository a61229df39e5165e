/*
 * A TextWatcher that passes every callback unchanged to one wrapped watcher. The public
 * constructor wraps a SpaceStripWatcher made for the given field. Subclasses can hand in any other
 * watcher through the protected constructor, as the decimal-input watchers do.
 */
package app.core.common.component.watcher;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import app.listeners.SpaceStripWatcher;

/**
 * 表单文本输入框：输入后去掉其中的空格
 */
public class InputTextWatcher implements TextWatcher {
    /**
     * Set once at construction; all three callbacks reach it in the order Android delivers them,
     * with nothing added before or after.
     */
    private final TextWatcher watcher;

    public InputTextWatcher(EditText editText) {
        this(new SpaceStripWatcher(editText, 0));
    }

    /** hands every change on to the given watcher */
    protected InputTextWatcher(TextWatcher watcher) {
        this.watcher = watcher;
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
