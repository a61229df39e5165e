/*
 * Switches the unfinished order page to its transferring tab. It selects the left tab, sets the
 * shared tabType to "01", then calls reload, so both the reload and the history button see the new
 * type.
 */
package shared.client.core.listener.index;

import android.view.View;

import com.dorlero.mc_android.activity.tab1View.UnfinishedOrderListActivity;

/**
 * 未完成订单页“转让中”标签：切换列表类型并从第一页重新加载
 */
public final class TransferingTabListener implements View.OnClickListener {
    public final UnfinishedOrderListActivity activity;

    public TransferingTabListener(UnfinishedOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.viewBar.setLeftSelect(true);
        activity.tabType = "01";
        activity.reload();
    }
}
