/*
 * Forwards every edit of the count field or the amount field to the activity's matching static
 * handler, passing the full current text.
 */
package redenvelope;

import android.text.Editable;
import android.text.TextWatcher;

import com.dorlero.mc_android.activity.redenvelope.SendRPActivity;

/**
 * SendRPActivity 中个数输入框和金额输入框的 TextWatcher。
 *
 * action:
 *   0 → onCountChanged
 *   1 → onAmountChanged
 */
public final class SendRPTextWatcher implements TextWatcher {
    private final SendRPActivity activity;
    private final int action;

    public SendRPTextWatcher(SendRPActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Action 0 goes to the count handler and every other value to the amount handler; s
        // already holds the changed text, so the handler sees the whole new value.
        switch (action) {
            case 0:
                SendRPActivity.onCountChanged(activity, s.toString());
                return;
            default:
                SendRPActivity.onAmountChanged(activity, s.toString());
                return;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
