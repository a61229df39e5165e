/*
 * Inherits BuyInOrderListener unchanged, so sell orders open the same unfinished order list screen
 * as buy-in orders.
 */
package shared.client.core.listener.index;

import com.dorlero.mc_android.activity.tab1View.IndexMenuAllActivity;

/**
 * 菜单“卖出订单”：打开转让中与待付款的订单
 */
public final class SellOrderListener extends BuyInOrderListener {
    public SellOrderListener(IndexMenuAllActivity activity) {
        super(activity);
    }
}
