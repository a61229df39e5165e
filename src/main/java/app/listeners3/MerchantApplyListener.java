/*
 * Keeps the MerchantApplyActivity it is built with, for use as its item, add and delete click
 * listener; it declares no methods of its own.
 */
package app.listeners3;

import app.listener2.MerchantItemClickListener;
import app.listener2.MerchantDeleteClickListener;
import app.listener2.MerchantAddClickListener;
import com.dorlero.mc_android.activity.merchant.MerchantApplyActivity;

public final class MerchantApplyListener implements MerchantItemClickListener, MerchantAddClickListener, MerchantDeleteClickListener {
    public final MerchantApplyActivity activity;

    public MerchantApplyListener(MerchantApplyActivity activity) {
        this.activity = activity;
    }
}
