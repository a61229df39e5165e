/*
 * Serves HomeTabFragment2 as both banner click listener and pull-to-refresh listener; the fragment
 * registers a separate instance for each role. Banner clicks dispatch on the RecordEntry value.
 * "apply" entries open a merchant screen chosen from the entry's label and the fragment's
 * merchantApplyId, "help" opens the usage guide in WebviewActivity, and any other value does
 * nothing.
 */
package app.home;

import android.content.Intent;

import app.net.RecordEntry;
import app.adapter.RefreshListener;
import app.util2.StringUtils2;
import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.debtQualaria.WebviewActivity;
import com.dorlero.mc_android.activity.merchant.MerchantApplyActivity;
import com.dorlero.mc_android.activity.merchant.MerchantApplyAnswerActivity;
import com.dorlero.mc_android.activity.merchant.MerchantDetailActivity;
import com.youth.banner.listener.OnBannerListener;

public final class HomeBannerClickListener implements RefreshListener, OnBannerListener {


    public final HomeTabFragment2 fragment;

    public HomeBannerClickListener(HomeTabFragment2 fragment) {
        this.fragment = fragment;
    }

    // ================= 轮播点击 =================
    @Override
    public void OnBannerClick(Object data, int position) {
        HomeTabFragment2 f = fragment;

        // Each banner item must be a RecordEntry, as the fragment places in bannerItems, or this
        // cast throws ClassCastException.
        RecordEntry entry = (RecordEntry) data;
        if ("apply".equals(entry.value)) {

            // onApplyStateLoaded sets a label (REVIEWSTATENAME) only for review states other than
            // "2" and "4". Such an entry opens the application details when an apply id is known,
            // and a new application otherwise.
            if (StringUtils2.isNotEmpty(entry.label)) {
                Intent intent = new Intent();
                if (StringUtils2.isNotEmpty(f.merchantApplyId)) {
                    intent.setClass(f.homeActivity, MerchantDetailActivity.class);
                    intent.putExtra("MERCHANTAPPLYID", f.merchantApplyId);
                } else {
                    intent.setClass(f.homeActivity, MerchantApplyActivity.class);
                }
                f.startActivity(intent);
            } else {
                Intent intent = new Intent();
                intent.setClass(f.homeActivity, MerchantApplyAnswerActivity.class);
                f.startActivity(intent);
            }

        } else if ("help".equals(entry.value)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.putExtra("TITLE", "使用指南");
            intent.putExtra("TRANSURL",
                    f.getString(R.string.rsp_url) + "help/instructions.shtml");
            intent.setClass(f.homeActivity, WebviewActivity.class);
            f.startActivity(intent);
        }
    }

    // ================= 下拉刷新 =================
    @Override
    public void onRefresh() {
        fragment.refreshHomeData();
    }
}
