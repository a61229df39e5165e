package toggle;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.dorlero.mc_android.activity.regist.CertificateFourStepActivity;

/**
 * The "show password" check box of the trade password step: checked shows both password fields as
 * plain text, unchecked hides them again; the cursor stays at the end of each field.
 */
public final class CheckedChangeDispatcher implements CompoundButton.OnCheckedChangeListener {

    public final CertificateFourStepActivity activity;
    public final int kind;

    public CheckedChangeDispatcher(CertificateFourStepActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        show(activity.tradePwdInput, isChecked);
        show(activity.tradePwdConfirmInput, isChecked);
    }

    static void show(EditText field, boolean plain) {
        if (field == null) {
            return;
        }
        field.setTransformationMethod(plain
                ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        field.setSelection(field.getText().length());
    }
}
