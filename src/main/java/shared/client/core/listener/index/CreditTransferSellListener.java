/*
 * Opens the credit-transfer publishing screen for members: each click starts CreditorFinanceList
 * from the held activity with an explicit Intent and no extras.
 */
package shared.client.core.listener.index;

import android.content.Intent;
import android.view.View;

import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.activity.CreditorFinance.Finance.CreditorFinanceList;

/**
 * 债权流转入口（会员）：打开债权转让信息发布
 */
public class CreditTransferSellListener implements View.OnClickListener {
    /**
     * Typed as BaseActivity so that CreditorFinancingListener can pass the menu page through it.
     */
    public final BaseActivity activity;

    public CreditTransferSellListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, CreditorFinanceList.class);
        activity.startActivity(intent);
    }
}
