package shared.client.core.listener.index;

import android.content.Intent;
import android.view.View;

import com.dorlero.mc_android.activity.tab1View.IndexMenuAllActivity;
import com.dorlero.mc_android.activity.tab1View.UnfinishedOrderListActivity;

/**
 * 菜单“卖出订单”：打开转让中与待付款的订单
 */
public final class SellOrderListener implements View.OnClickListener {
    public final IndexMenuAllActivity activity;

    public SellOrderListener(IndexMenuAllActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, UnfinishedOrderListActivity.class);
        activity.startActivity(intent);
    }
}
