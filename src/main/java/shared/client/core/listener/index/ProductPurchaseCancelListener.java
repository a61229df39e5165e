/*
 * Reuses NotOpenListener as it is, so tapping this menu entry only shows the not-open message.
 */
package shared.client.core.listener.index;

import com.dorlero.mc_android.activity.tab1View.IndexMenuAllActivity;

/**
 * 菜单“产品购买撤销”：该业务在本客户端没有画面，提示暂未开放
 */
public final class ProductPurchaseCancelListener extends NotOpenListener {
    public ProductPurchaseCancelListener(IndexMenuAllActivity activity) {
        super(activity);
    }
}
