/*
 * Opens the history screen that matches the current tab of the unfinished order page. It reads the
 * tabType that the two tab listeners set.
 */
package shared.client.core.listener.index;

import android.content.Intent;
import android.view.View;

import com.dorlero.mc_android.activity.publishQualaria.HisSaleCrdActivity;
import com.dorlero.mc_android.activity.tab1View.UnfinishedOrderListActivity;
import com.dorlero.mc_android.activity.touZiXinXi.HistoryOrderListActivity;

/**
 * 未完成订单页“历史记录”：转让中标签打开债权融资记录，待付款标签打开受让记录
 */
public final class UnfinishedOrderHistoryListener implements View.OnClickListener {
    public final UnfinishedOrderListActivity activity;

    public UnfinishedOrderHistoryListener(UnfinishedOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // Only the exact text "01" chooses the sale history. "02", any other value or null opens
        // HistoryOrderListActivity, and equals is called on the literal, so a null tabType cannot
        // throw.
        if ("01".equals(activity.tabType)) {
            intent.setClass(activity, HisSaleCrdActivity.class);
        } else {
            intent.setClass(activity, HistoryOrderListActivity.class);
        }
        activity.startActivity(intent);
    }
}
