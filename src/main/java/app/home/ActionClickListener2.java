/*
 * Routes a click on the home tab to one of two screens, chosen by the kind fixed at construction,
 * and starts that screen from the host fragment.
 */
package app.home;

import android.content.Intent;
import android.view.View;

import com.dorlero.mc_android.activity.merchant.MerchantListActivity;
import com.dorlero.mc_android.zbar.CaptureActivity;

/** 具名 OnClickListener (kind 区分回调)。 */
public final class ActionClickListener2 implements View.OnClickListener {
    public final int kind;
    public final HomeTabFragment fragment;

    public ActionClickListener2(HomeTabFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Only kind 0 opens the merchant list; every other value, negative ones included, opens
        // the capture screen.
        switch (kind) {
            case 0:
                Intent intent = new Intent();
                intent.setClass(fragment.homeActivity, MerchantListActivity.class);
                fragment.startActivity(intent);
                break;
            default:
                Intent captureIntent = new Intent();
                captureIntent.setClass(fragment.homeActivity, CaptureActivity.class);
                // The capture screen is given an int extra under the key "data", so whatever reads
                // it must read an int, not a string.
                captureIntent.putExtra("data", 100);
                fragment.startActivity(captureIntent);
                break;
        }
    }
}
