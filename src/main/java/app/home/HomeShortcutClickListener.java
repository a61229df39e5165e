/*
 * Opens the four home shortcut targets, picked by the integer given at construction;
 * HomeTabFragment2 attaches these listeners only when the session role type is "R2". Value 0
 * depends on the merchant application state that onApplyStateLoaded stored on the fragment. Values
 * 1, 2 and any other value open the capital account, the followed merchants and the favourite
 * products.
 */
package app.home;

import android.content.Intent;
import android.view.View;

import com.dorlero.mc_android.activity.merchant.MerchantApplyAnswerActivity;
import com.dorlero.mc_android.activity.merchant.MerchantAssistantRecycleActivity;
import com.dorlero.mc_android.activity.merchant.MyFavoriteMerchantListActivity;
import com.dorlero.mc_android.activity.merchant.MyFavoriteProdListActivity;
import com.dorlero.mc_android.activity.myCreditor.CustCapitalAccountActivity;

public final class HomeShortcutClickListener implements View.OnClickListener {

    public final int type;
    public final HomeTabFragment2 fragment;

    public HomeShortcutClickListener(HomeTabFragment2 fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0:
                HomeTabFragment2 f = fragment;
                // reviewState comes from onApplyStateLoaded, which also makes merchantApplyLayout
                // visible for state "2". "2" opens the assistant list for merchantApplyId, "4"
                // opens the application answer screen, and any other state does nothing.
                if (f.reviewState.equals("2")) {
                    Intent i = new Intent();
                    i.putExtra("MERCHANTAPPLYID", f.merchantApplyId);
                    i.setClass(f.homeActivity, MerchantAssistantRecycleActivity.class);
                    f.startActivity(i);
                } else if (f.reviewState.equals("4")) {
                    Intent i = new Intent();
                    i.setClass(f.homeActivity, MerchantApplyAnswerActivity.class);
                    f.startActivity(i);
                }
                break;

            case 1:
                Intent capitalAccountIntent = new Intent();
                capitalAccountIntent.setClass(fragment.homeActivity, CustCapitalAccountActivity.class);
                fragment.startActivity(capitalAccountIntent);
                break;

            case 2:
                Intent favoriteMerchantIntent = new Intent();
                favoriteMerchantIntent.setClass(fragment.homeActivity, MyFavoriteMerchantListActivity.class);
                fragment.startActivity(favoriteMerchantIntent);
                break;

            // Covers value 3 and any other unlisted value.
            default: // 3
                Intent favoriteProdIntent = new Intent();
                favoriteProdIntent.setClass(fragment.homeActivity, MyFavoriteProdListActivity.class);
                fragment.startActivity(favoriteProdIntent);
                break;
        }
    }
}
