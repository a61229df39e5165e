/*
 * Opens the unfinished order list from the menu page: each click builds an explicit Intent to
 * UnfinishedOrderListActivity with no extras and starts it.
 */
package shared.client.core.listener.index;

import android.content.Intent;
import android.view.View;

import com.dorlero.mc_android.activity.tab1View.IndexMenuAllActivity;
import com.dorlero.mc_android.activity.touZiXinXi.UnfinishedOrderListActivity;

/**
 * 菜单“买入订单”：打开未完成的受让订单
 */
public class BuyInOrderListener implements View.OnClickListener {
    /**
     * Public and final so that SellOrderListener can reuse it; it serves both as the Intent's
     * context and as the activity that starts the screen.
     */
    public final IndexMenuAllActivity activity;

    public BuyInOrderListener(IndexMenuAllActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, UnfinishedOrderListActivity.class);
        activity.startActivity(intent);
    }
}
