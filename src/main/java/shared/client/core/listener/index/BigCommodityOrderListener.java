/*
 * Reuses NotOpenListener unchanged, so a click on this menu entry only shows the not-open message.
 */
package shared.client.core.listener.index;

import com.dorlero.mc_android.activity.tab1View.IndexMenuAllActivity;

/**
 * 菜单“大宗商品订单”：该业务在本客户端没有画面，提示暂未开放
 */
public final class BigCommodityOrderListener extends NotOpenListener {
    public BigCommodityOrderListener(IndexMenuAllActivity activity) {
        super(activity);
    }
}
