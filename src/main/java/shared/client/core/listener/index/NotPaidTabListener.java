/*
 * Switches the unfinished order page to its unpaid tab. It unselects the left tab, sets the shared
 * tabType to "02", then calls reload, so both the reload and the history button see the new type.
 */
package shared.client.core.listener.index;

import android.view.View;

import com.dorlero.mc_android.activity.tab1View.UnfinishedOrderListActivity;

/**
 * 未完成订单页“待付款”标签：切换列表类型并从第一页重新加载
 */
public final class NotPaidTabListener implements View.OnClickListener {
    public final UnfinishedOrderListActivity activity;

    public NotPaidTabListener(UnfinishedOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.viewBar.setLeftSelect(false);
        activity.tabType = "02";
        activity.reload();
    }
}
