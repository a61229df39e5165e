/*
 * Adds no behaviour of its own: it is an InputTextWatcher on the field, forwarding each change to
 * the SpaceStripWatcher built there.
 */
package app.client.core.widget.watcher;

import android.widget.EditText;

import app.core.common.component.watcher.InputTextWatcher;

/**
 * 表单输入框：去掉输入中的空格
 */
public final class FormTextWatcher extends InputTextWatcher {
    public FormTextWatcher(EditText editText) {
        super(editText);
    }
}
