package androidx.appcompat.widget;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.dialogclick.DispatchTask;
import app.util2.StringUtils2;

import com.dorlero.mc_android.activity.circulLimitTranRece.BraviBexSettingActivity;
import com.dorlero.mc_android.activity.debtQualaria.DeptQualariaActivity;
import com.dorlero.mc_android.activity.fenvaVo.FenvaVoChatActivity;
import com.dorlero.mc_android.activity.fenvaVo.FenvaVoClusterModifyActivity;
import com.dorlero.mc_android.activity.more.AddressSelectActivity;
import com.dorlero.mc_android.activity.more.MyBankCardAddActivity;
import com.dorlero.mc_android.activity.regist.CertificateFirstStepActivity;
import com.dorlero.mc_android.activity.regist.CertificateStep03Activity;
import com.dorlero.mc_android.activity.touZiXinXi.TouziXinXiConfirmActivity;

/**
 * One text watcher for many input fields; kind picks the behaviour and target is what it acts
 * on (the clear button for 3, otherwise the screen that owns the field). All work happens after
 * the change.
 */
public final class InputTextWatcher implements TextWatcher {
    public final int kind;
    public final Object target;

    public InputTextWatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String text = editable.toString();
        switch (kind) {
            case 3:
                // The clear button of a form field shows while the field holds text.
                ((View) target).setVisibility(text.length() > 0 ? View.VISIBLE : View.GONE);
                return;
            case 5: {
                // ID numbers are kept in upper case ("x" check digits become "X"). The text is
                // replaced from a posted task, not from inside this callback.
                String upper = text.toUpperCase();
                if (!upper.equals(text)) {
                    ((CertificateFirstStepActivity) target).idNoEdit.post(new DispatchTask(this, upper, 16));
                }
                return;
            }
            case 6:
                stripSpaces(editable, ((CertificateStep03Activity) target).cardNoEdit);
                return;
            case 14:
                stripSpaces(editable, ((MyBankCardAddActivity) target).editCardNo);
                return;
            case 7: {
                // Save stays disabled until a value is typed.
                BraviBexSettingActivity activity = (BraviBexSettingActivity) target;
                activity.actionButton.setEnabled(text.trim().length() > 0);
                return;
            }
            case 9:
                ((TouziXinXiConfirmActivity) target).calculateReceiveAmount();
                return;
            case 10: {
                // Typed text swaps the "more" button for the send button.
                FenvaVoChatActivity activity = (FenvaVoChatActivity) target;
                boolean hasText = text.trim().length() > 0;
                activity.sendButton.setVisibility(hasText ? View.VISIBLE : View.GONE);
                activity.moreButton.setVisibility(hasText ? View.GONE : View.VISIBLE);
                return;
            }
            case 11: {
                // Done is enabled only for a non-empty name; the clear icon shows with the text.
                FenvaVoClusterModifyActivity activity = (FenvaVoClusterModifyActivity) target;
                boolean hasText = text.trim().length() > 0;
                activity.titleBar.getRightBtn1().setEnabled(hasText);
                activity.titleBar.getRightBtn1().setTextColor(hasText ? Color.WHITE : Color.LTGRAY);
                activity.clearImage.setVisibility(text.length() > 0 ? View.VISIBLE : View.GONE);
                return;
            }
            case 12: {
                // The amount is kept without grouping commas; the limit check and the interest
                // follow each change.
                DeptQualariaActivity activity = (DeptQualariaActivity) target;
                activity.amountText = text.replace(",", "");
                activity.checkTransferLimit();
                activity.calcInterest(activity.amountText);
                return;
            }
            case 13:
                ((AddressSelectActivity) target).updateConfirmButton();
                return;
            default:
                // 8: the special-credit limit field; its value is read when it is saved.
                return;
        }
    }

    /**
     * Bank card numbers are kept without spaces. setText calls this watcher again; that pass finds
     * no spaces and stops. The cursor goes back to the end.
     */
    private static void stripSpaces(Editable editable, android.widget.EditText field) {
        String text = editable.toString();
        String stripped = StringUtils2.isEmpty(text) ? text : text.replace(" ", "");
        if (!stripped.equals(text)) {
            field.setText(stripped);
            field.setSelection(stripped.length());
        }
    }
}
