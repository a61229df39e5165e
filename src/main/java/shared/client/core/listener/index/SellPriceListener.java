/*
 * Reuses NotOpenListener unchanged, so this menu entry only shows the not-open message.
 */
package shared.client.core.listener.index;

import com.dorlero.mc_android.activity.tab1View.IndexMenuAllActivity;

/**
 * 菜单“卖出报价”：该业务在本客户端没有画面，提示暂未开放
 */
public final class SellPriceListener extends NotOpenListener {
    public SellPriceListener(IndexMenuAllActivity activity) {
        super(activity);
    }
}
