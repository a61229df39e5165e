/*
 * Opens a detail screen when a banner slide is clicked, and kind decides what host and items hold.
 * Kind 0 treats host as a NoticeListActivity: it moves the clicked notice's ID to the front of the
 * shared recent list in NoticeListAdapter, then opens NoticeDetailActivity with the notice
 * stringified under "data". Any other kind treats host as a HomeTabFragment and opens
 * MerchantInfoActivity for the slide's map.
 */
package app.banner;

import android.content.Intent;

import com.dorlero.mc_android.activity.merchant.MerchantInfoActivity;
import com.dorlero.mc_android.activity.notice.NoticeDetailActivity;
import com.dorlero.mc_android.activity.notice.NoticeListActivity;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import app.home.HomeTabFragment;

import app.adapter.NoticeListAdapter;

import app.util2.StringUtils2;

public final class BannerClickListener implements OnBannerListener {
    public final int kind;
    public final Object host;
    /**
     * Indexed by the slide position i that OnBannerClick receives; its element type depends on
     * kind.
     */
    public final List items;

    public BannerClickListener(Object host, List items,int kind) {
        this.kind = kind;
        this.host = host;
        this.items = items;
    }

    @Override
    public final void OnBannerClick(Object obj, int i) {

        switch (kind){
            case 0: {
                NoticeListActivity activity = (NoticeListActivity) host;
                // For kind 0, items holds Integer keys into the activity's dataList rather than the
                // notice maps themselves.
                Map map = (Map) activity.dataList.get((Integer) items.get(i));
                String id = String.valueOf(map.get("ID"));
                if (StringUtils2.isNotEmpty(id)) {
                    // move the opened notice to the front of the recent list
                    LinkedList recentIds = NoticeListAdapter.cachedNotices;
                    // Removing before adding keeps each ID in the list once: with [b, a, c] and a
                    // clicked, the list becomes [a, b, c].
                    recentIds.remove(id);
                    recentIds.addFirst(id);
                    Intent intent = new Intent(activity, NoticeDetailActivity.class);
                    intent.putExtra("data", StringUtils2.stringify(map));
                    activity.startActivity(intent);
                }
                return;
            }
            default: {
                HomeTabFragment fragment = (HomeTabFragment) host;
                // With no items the click does nothing.
                if (items.size() > 0) {
                    Map map = (Map) items.get(i);
                    String custProductId = String.valueOf(map.get("CUSTPRODUCTID"));
                    String merchantId = String.valueOf(map.get("MERCHANTID"));
                    if (StringUtils2.isNotEmpty(custProductId)) {
                        Intent intent = new Intent();
                        intent.setClass(fragment.getActivity(), MerchantInfoActivity.class);
                        // The product ID is sent under the CUSTID key, and the merchant ID is sent
                        // as it is.
                        intent.putExtra("CUSTID", custProductId);
                        intent.putExtra("MERCHANTID", merchantId);
                        fragment.startActivity(intent);
                    }
                }
                return;
            }
        }
    }
}
