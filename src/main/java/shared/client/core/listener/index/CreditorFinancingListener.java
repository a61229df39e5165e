/*
 * Inherits CreditTransferSellListener unchanged, so this entry opens the same CreditorFinanceList
 * screen as the member credit-transfer entry.
 */
package shared.client.core.listener.index;

import com.dorlero.mc_android.activity.tab1View.IndexMenuAllActivity;

/**
 * 菜单“债权转让”：打开债权转让信息发布
 */
public final class CreditorFinancingListener extends CreditTransferSellListener {
    public CreditorFinancingListener(IndexMenuAllActivity activity) {
        super(activity);
    }
}
