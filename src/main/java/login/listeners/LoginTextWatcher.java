/*
 * Shares one TextWatcher class across LoginActivity's input fields, choosing the behaviour by the
 * action code. Only afterTextChanged does any work: it shows a clear icon, strips spaces from the
 * password, or refreshes the login button. beforeTextChanged and onTextChanged return at once for
 * every action.
 */
package login.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.login.LoginActivity;

/**
 * LoginActivity 中各输入框共用的 TextWatcher，按 action 区分处理。
 */
public final class LoginTextWatcher implements TextWatcher {
    public final LoginActivity activity;
    public final int action;

    public LoginTextWatcher(LoginActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        LoginActivity act = this.activity;
        switch (this.action) {
            case 0:
                // The icon flag is always true here, even when the edit leaves the field empty.
                LoginActivity.setClearIconVisibility(act, true, "0");
                return;
            case 1:
                // 密码输入框
                LoginActivity.setClearIconVisibility(act, true, "1");

                // 去掉输入中的空格
                String input = editable.toString();
                // The pattern matches only the ASCII space, so tabs and other whitespace are kept.
                String withoutSpaces = input.replaceAll(" ", "");
                if (!editable.toString().equals(withoutSpaces)) {
                    // setText would move the cursor to the start, so setSelection puts it back at
                    // the end of the stripped text; a later pass over that text finds no spaces
                    // and returns without rewriting.
                    act.pwdEditText.setText(withoutSpaces);
                    act.pwdEditText.setSelection(withoutSpaces.length());
                    return;
                }
                return;
            case 2:
                act.updateLoginButton();
                return;
            default:
                // 用户名和密码都不为空时登录按钮才可用
                String password = act.pwdEditText.getText().toString();
                // Whitespace-only text counts as non-empty, and the button background swaps
                // between login_btn_bg when enabled and login_btn_bg_enable when disabled.
                if (!act.custNoEditText.getText().toString().equals("") && !password.equals("")) {
                    act.findViewById(R.id.btn_login).setEnabled(true);
                    act.findViewById(R.id.btn_login).setBackgroundResource(R.drawable.login_btn_bg);
                    return;
                } else {
                    act.findViewById(R.id.btn_login).setEnabled(false);
                    act.findViewById(R.id.btn_login).setBackgroundResource(R.drawable.login_btn_bg_enable);
                    return;
                }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        switch (action) {

            case 0:
                return;
            case 1:
                return;
            case 2:
                return;
            default:
                return;
        }
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        switch (action) {

            case 0:
                return;
            case 1:
                return;
            case 2:
                return;
            default:
                return;
        }
    }
}
