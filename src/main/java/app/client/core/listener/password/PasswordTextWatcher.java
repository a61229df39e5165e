package app.client.core.listener.password;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.dorlero.mc_android.activity.editPassword.TransferPasswordSetFirstActivity;

import app.listeners.SpaceStripWatcher;

/**
 * 转让密码输入框：去掉输入中的空格
 */
public final class PasswordTextWatcher implements TextWatcher {
    public final TransferPasswordSetFirstActivity activity;
    private final TextWatcher watcher;

    public PasswordTextWatcher(TransferPasswordSetFirstActivity activity, EditText editText) {
        this.activity = activity;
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
