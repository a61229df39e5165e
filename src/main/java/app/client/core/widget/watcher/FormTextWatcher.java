package app.client.core.widget.watcher;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import app.listeners.SpaceStripWatcher;

/**
 * 表单输入框：去掉输入中的空格
 */
public final class FormTextWatcher implements TextWatcher {
    private final TextWatcher watcher;

    public FormTextWatcher(EditText editText) {
        this.watcher = new SpaceStripWatcher(editText, 0);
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
