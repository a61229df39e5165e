package app.listeners3;

import app.listener2.ApplyDialogListener;
import app.listener2.ApplyImageListener;
import app.listener2.ApplyPickListener;
import com.dorlero.mc_android.activity.merchant.MerchantApplyActivity;

/**
 * Holds the activity for the apply dialog, picker and image callbacks; no methods are declared
 * here.
 */
public final class MerchantApplyListener implements ApplyDialogListener, ApplyPickListener, ApplyImageListener {
    public final MerchantApplyActivity activity;

    public MerchantApplyListener(MerchantApplyActivity activity) {
        this.activity = activity;
    }
}
