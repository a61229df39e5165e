/*
 * Reacts to a dialog button on the home activity. Kinds 0 and 1 both open city selection tagged as
 * coming from "Tab03Fragment". Any other kind stops pull-to-refresh on the merchant, discover and
 * mine fragments held by the activity.
 */
package app.home;

import android.content.Intent;

import com.dorlero.mc_android.activity.main.HomeActivity;
import com.dorlero.mc_android.activity.merchant.CitySelectListActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/** 具名 OnClickListener (kind 区分回调)。 */
public final class HomeClickListener implements android.content.DialogInterface.OnClickListener {
    public final int kind;
    public final HomeActivity activity;

    public HomeClickListener(HomeActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(android.content.DialogInterface dialog, int which) {
        HomeActivity activity = this.activity;
        switch (kind) {
            case 0:
                Intent intent = new Intent();
                intent.setClass(activity, CitySelectListActivity.class);
                // Both city selection branches send the same "FROM" value, so the opened screen
                // cannot tell kind 0 from kind 1.
                intent.putExtra("FROM", "Tab03Fragment");
                activity.startActivity(intent);
                break;
            case 1:
                Intent citySelectIntent = new Intent();
                citySelectIntent.setClass(activity, CitySelectListActivity.class);
                citySelectIntent.putExtra("FROM", "Tab03Fragment");
                activity.startActivity(citySelectIntent);
                break;
            default:
                // Any of the three fragments may not have been created yet, so each is
                // null-checked and a missing one is skipped.
                HomeTabFragment merchantFragment = activity.merchantFragment;
                if (merchantFragment != null) {
                    merchantFragment.stopRefresh();
                }
                MerchantHuntFragment discoverFragment = activity.discoverFragment;
                // The discover fragment is finished only while it is actually refreshing, and its
                // refreshLayout field is cast to SmartRefreshLayout, so it must hold that type.
                if (discoverFragment != null && discoverFragment.refreshLayout != null && ((SmartRefreshLayout) discoverFragment.refreshLayout).isRefreshing()) {
                    ((SmartRefreshLayout) discoverFragment.refreshLayout).finishRefresh();
                }
                HomeTabFragment2 mineFragment = activity.mineFragment;
                if (mineFragment != null) {
                    mineFragment.finishRefresh();
                }
                break;
        }
    }
}
