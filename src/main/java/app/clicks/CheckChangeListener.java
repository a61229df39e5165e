package app.clicks;

import android.widget.CompoundButton;

import com.dorlero.mc_android.activity.receivePay.ToConfirmReceiveAgreeActivity;

/**
 * The two purpose boxes of the agree screen. Each box makes its amount field editable while it is
 * checked: index 0 the fixed amount, 1 the input amount. Unchecking clears the field.
 */
public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final ToConfirmReceiveAgreeActivity activity;
    public final int index;

    public CheckChangeListener(ToConfirmReceiveAgreeActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ToConfirmReceiveAgreeActivity activity = this.activity;
        if (index == 0) {
            activity.fixedField.setEnable(isChecked);
            ToConfirmReceiveAgreeActivity.setEditEnabled(activity, isChecked, activity.fixedEdit);
        } else {
            activity.inputField.setEnable(isChecked);
            ToConfirmReceiveAgreeActivity.setEditEnabled(activity, isChecked, activity.inputEdit);
        }
    }
}
