/*
 * Passes each focus change of a LoginActivity input field to setClearIconVisibility together with
 * hasFocus and a field tag: "0" for action 0 and "1" for every other action, including negative
 * values.
 */
package login.listeners;

import android.view.View;

import com.dorlero.mc_android.activity.login.LoginActivity;

/**
 * LoginActivity 中输入框的焦点变化监听，按 action 区分处理。
 */
public final class LoginFocusChangeListener implements View.OnFocusChangeListener {
    public final LoginActivity activity;
    public final int action;

    public LoginFocusChangeListener(LoginActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        LoginActivity act = this.activity;
        switch (this.action) {
            case 0:
                LoginActivity.setClearIconVisibility(act, hasFocus, "0");
                return;
            default:
                LoginActivity.setClearIconVisibility(act, hasFocus, "1");
                return;
        }
    }
}
