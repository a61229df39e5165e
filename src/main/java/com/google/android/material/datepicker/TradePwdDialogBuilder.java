package com.google.android.material.datepicker;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.view.ConfirmDialog;
import com.dorlero.mc_android.view.DatePickerButtonListener;

import app.util2.StringUtils2;

/**
 * Builds the trade-password dialog: a message, a prompt, a password field and a confirm and a
 * cancel button. The screen fills in the texts and the two DialogInterface.OnClickListeners,
 * calls create() and shows the dialog; the confirm listener gets this builder back and reads the
 * typed password with getPassword().
 */
public final class TradePwdDialogBuilder {
    public final Context context;
    /** The number the screen gives this dialog; it becomes the dialog's kind. */
    public final int kind;
    /** The prompt above the password field, e.g. "请输入转让密码". */
    public String prompt;
    /** The message; an empty one hides the message line. */
    public String message;
    /** Text of the confirm button; null hides the button. */
    public String confirmText;
    /** Text of the cancel button; null hides the button. */
    public String cancelText;
    /** The password field, set by create(). */
    public View passwordField;
    /** Listener of the confirm button, called with BUTTON_POSITIVE. */
    public Object confirmListener;
    /** Listener of the cancel button, called with BUTTON_NEGATIVE. */
    public Object cancelListener;

    public TradePwdDialogBuilder(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    /** Inflates and wires the dialog; the caller shows it. */
    public ConfirmDialog create() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ConfirmDialog dialog = new ConfirmDialog(context, R.style.notitlebar_dialog, kind) {
            @Override // the code screen looks the confirm button up as btn_right
            public <T extends View> T findViewById(int id) {
                return super.findViewById(id == R.id.btn_right ? R.id.positiveButton : id);
            }
        };
        View layout = inflater.inflate(R.layout.cust_dialog_confirm_pwd, null);
        dialog.setCanceledOnTouchOutside(false);
        dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView messageView = (TextView) layout.findViewById(R.id.msg);
        messageView.setText(message);
        messageView.setVisibility(StringUtils2.isEmpty(message) ? View.GONE : View.VISIBLE);
        ((TextView) layout.findViewById(R.id.title_message)).setText(prompt);
        // The title line and the close button are the red packet dialog's (SendRPActivity), which
        // fills them; this dialog has neither.
        layout.findViewById(R.id.title).setVisibility(View.GONE);
        layout.findViewById(R.id.closeButton).setVisibility(View.GONE);
        passwordField = (EditText) layout.findViewById(R.id.edittie_pwd);
        bindButton((Button) layout.findViewById(R.id.positiveButton), confirmText, confirmListener, dialog, 0);
        bindButton((Button) layout.findViewById(R.id.negativeButton), cancelText, cancelListener, dialog, 1);
        dialog.setContentView(layout);
        return dialog;
    }

    /** The typed password as it stands; empty when create() was not called. */
    public String getPassword() {
        if (passwordField == null) {
            return "";
        }
        return ((EditText) passwordField).getText().toString();
    }

    private void bindButton(Button button, String text, Object listener, ConfirmDialog dialog, int mode) {
        if (text == null) {
            button.setVisibility(View.GONE);
            return;
        }
        button.setText(text);
        if (listener instanceof DialogInterface.OnClickListener) {
            button.setOnClickListener(new DatePickerButtonListener(this, dialog, mode));
        }
    }
}
