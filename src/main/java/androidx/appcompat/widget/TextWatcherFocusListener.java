package androidx.appcompat.widget;

import android.view.View;

import com.dorlero.mc_android.activity.debtQualaria.DeptQualariaActivity;
import com.dorlero.mc_android.activity.more.AddressSelectActivity;

/**
 * Focus listener of an input field that follows its text only while it has focus: on focus the
 * screen's text watcher is attached to the field, on losing focus it is taken off again. kind 3
 * is the transfer amount of DeptQualariaActivity, kind 4 the detail address of
 * AddressSelectActivity.
 */
public final class TextWatcherFocusListener implements View.OnFocusChangeListener {
    public final int kind;
    public final Object target;

    public TextWatcherFocusListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        switch (kind) {
            case 3: {
                DeptQualariaActivity activity = (DeptQualariaActivity) target;
                if (hasFocus) {
                    activity.amountEdit.addTextChangedListener(activity.clickHelper);
                } else {
                    activity.amountEdit.removeTextChangedListener(activity.clickHelper);
                }
                return;
            }
            case 4: {
                AddressSelectActivity activity = (AddressSelectActivity) target;
                if (hasFocus) {
                    activity.addressEdit.addTextChangedListener(activity.locationListener);
                } else {
                    activity.addressEdit.removeTextChangedListener(activity.locationListener);
                    activity.updateConfirmButton();
                }
                return;
            }
            default:
                return;
        }
    }
}
