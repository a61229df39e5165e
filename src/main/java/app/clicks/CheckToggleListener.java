/*
 * Keeps two optional input pairs on ReceiveDeclareThirdActivity in step with their checkboxes,
 * with kind picking the transfer pair (0) or the offset pair (any other value). Checking enables
 * the amount field and its remark field. Unchecking disables both and empties the amount, so an
 * unchecked option leaves no amount behind.
 */
package app.clicks;

import android.widget.CompoundButton;

import com.dorlero.mc_android.activity.receivePay.ReceiveDeclareThirdActivity;
import com.dorlero.mc_android.view.LoginFormEditText;

public final class CheckToggleListener implements CompoundButton.OnCheckedChangeListener {

    // 0 toggles the transfer inputs, anything else the offset inputs
    public final int kind;
    public final ReceiveDeclareThirdActivity activity;

    public CheckToggleListener(ReceiveDeclareThirdActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        switch (kind) {
            case 0: {
                ReceiveDeclareThirdActivity instance = this.activity;

                if (isChecked) {
                    // The amount field is switched through its own setEnable, while the remark
                    // goes through the activity's static setEditEnabled helper.
                    LoginFormEditText amountEdit = instance.transferAmountEdit;
                    amountEdit.setEnable(true);
                    ReceiveDeclareThirdActivity.setEditEnabled(true, instance.transferRemarkEdit);


                } else {
                    LoginFormEditText amountEdit = instance.transferAmountEdit;
                    amountEdit.setEnable(false);
                    // Only the amount is cleared. The remark keeps its text while disabled, and
                    // checking again does not restore the old amount.
                    instance.transferAmountEdit.setText("");

                    ReceiveDeclareThirdActivity.setEditEnabled(false, instance.transferRemarkEdit);


                }
            } break;
            default: {
                ReceiveDeclareThirdActivity instance = this.activity;

                // Same steps as the transfer branch, applied to the offset amount and remark
                // fields.
                if (isChecked) {

                    LoginFormEditText amountEdit = instance.offsetAmountEdit;
                    amountEdit.setEnable(true);

                    ReceiveDeclareThirdActivity.setEditEnabled(true, instance.offsetRemarkEdit);

                } else {
                    LoginFormEditText amountEdit = instance.offsetAmountEdit;
                    amountEdit.setEnable(false);
                    instance.offsetAmountEdit.setText("");


                    ReceiveDeclareThirdActivity.setEditEnabled(false, instance.offsetRemarkEdit);


                }
            } break;
        }
    }
}
