/*
 * Builds an InputTextWatcher on the given field, so every change goes to the SpaceStripWatcher
 * that constructor creates; the set-first activity is only kept as a field.
 */
package app.client.core.listener.password;

import android.widget.EditText;

import com.dorlero.mc_android.activity.editPassword.TransferPasswordSetFirstActivity;

import app.core.common.component.watcher.InputTextWatcher;

/**
 * 转让密码输入框：去掉输入中的空格
 */
public final class PasswordTextWatcher extends InputTextWatcher {
    public final TransferPasswordSetFirstActivity activity;

    public PasswordTextWatcher(TransferPasswordSetFirstActivity activity, EditText editText) {
        super(editText);
        this.activity = activity;
    }
}
