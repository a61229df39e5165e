/*
 * Acts on a dialog button for the recycle screen by calling updateShowState with the ID of the
 * screen's selectedProd. Mode 0 passes "1" and "1", and any other mode passes "0" and "2". The
 * pressed button index is ignored, so only the mode chosen at construction matters.
 */
package app.listeners3;

import android.content.DialogInterface;

import app.util2.StringUtils2;

import com.dorlero.mc_android.activity.merchant.MerchantAssistantRecycleActivity;

public final class MerchantRecycleDialogListener implements DialogInterface.OnClickListener {
    public final MerchantAssistantRecycleActivity activity;
    public final int mode;

    public MerchantRecycleDialogListener(MerchantAssistantRecycleActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;

    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (mode) {
            case 0: {
                MerchantAssistantRecycleActivity host = activity;
                host.updateShowState(StringUtils2.F(host.selectedProd.get("ID")), "1", "1");
            }
            break;
            default: {
                MerchantAssistantRecycleActivity host = activity;
                host.updateShowState(StringUtils2.F(host.selectedProd.get("ID")), "0", "2");
            }
            break;
        }
    }
}
