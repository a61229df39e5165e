/*
 * Limits a field's key input to the digits and the decimal point, and reports a decimal number
 * input type.
 */
package app.core.common.listener.cession;

import android.text.InputType;
import android.text.method.NumberKeyListener;

import com.dorlero.mc_android.activity.publishQualaria.PublishQualariaInputDataActivity;

/**
 * 转让金额输入框：只接受数字和小数点
 */
public class AmountKeyListener extends NumberKeyListener {
    public final PublishQualariaInputDataActivity activity;

    public AmountKeyListener(PublishQualariaInputDataActivity activity) {
        this.activity = activity;
    }

    @Override
    protected char[] getAcceptedChars() {
        // Only the set of characters is limited, so input such as "1.2.3" or a leading "." still
        // passes this filter.
        return new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '.' };
    }

    @Override
    public int getInputType() {
        // Adding the decimal flag to the number class lets the soft keyboard offer a decimal
        // point.
        return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
    }
}
