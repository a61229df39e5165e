/*
 * Opens a follow-up screen from the recycle screen, chosen by the mode given at construction. Mode
 * 0 opens MerchantDetailActivity with the host's merchantApplyId as MERCHANTAPPLYID. Modes 1 and 2
 * both open MerchantApplyProdAddActivity with no extras, and any other mode opens
 * MerchantApplyProdHouseAddActivity. The clicked view is never consulted.
 */
package app.listeners3;

import android.content.Intent;
import android.view.View;

import com.dorlero.mc_android.activity.merchant.MerchantApplyProdAddActivity;
import com.dorlero.mc_android.activity.merchant.MerchantApplyProdHouseAddActivity;
import com.dorlero.mc_android.activity.merchant.MerchantAssistantRecycleActivity;
import com.dorlero.mc_android.activity.merchant.MerchantDetailActivity;

public final class MerchantRecycleNavListener implements View.OnClickListener {
    public final MerchantAssistantRecycleActivity activity;
    /**
     * Only this value picks the target screen, so each button needs its own instance with its own
     * mode.
     */
    public final int mode;

    public MerchantRecycleNavListener(MerchantAssistantRecycleActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;

    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                MerchantAssistantRecycleActivity host = activity;
                int defaultPosition = MerchantAssistantRecycleActivity.DEFAULT_POSITION;
                Intent intent = new Intent();
                intent.setClass(host, MerchantDetailActivity.class);
                // The apply id is read from the host at click time, so it is the value current
                // when the button is tapped, not when the listener was built.
                intent.putExtra("MERCHANTAPPLYID", host.merchantApplyId);
                host.startActivity(intent);
            }
            break;
            case 1: {
                MerchantAssistantRecycleActivity host = activity;
                int defaultPosition = MerchantAssistantRecycleActivity.DEFAULT_POSITION;
                Intent intent = new Intent();
                // No extras are added before starting the add screen.
                intent.setClass(host, MerchantApplyProdAddActivity.class);
                host.startActivity(intent);
            }
            break;
            case 2: {
                MerchantAssistantRecycleActivity host = activity;
                int defaultPosition = MerchantAssistantRecycleActivity.DEFAULT_POSITION;
                Intent intent = new Intent();
                intent.setClass(host, MerchantApplyProdAddActivity.class);
                host.startActivity(intent);
            }
            break;
            default: {
                MerchantAssistantRecycleActivity host = activity;
                int defaultPosition = MerchantAssistantRecycleActivity.DEFAULT_POSITION;
                Intent intent = new Intent();
                // The fallback mode opens the house add screen, also without extras.
                intent.setClass(host, MerchantApplyProdHouseAddActivity.class);
                host.startActivity(intent);
            }
            break;
        }
    }
}
