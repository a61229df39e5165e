package shared.client.core.listener.index;

import android.content.Intent;
import android.view.View;

import com.dorlero.mc_android.activity.tab1View.IndexMenuAllActivity;
import com.dorlero.mc_android.activity.CreditorFinance.Finance.CreditorFinanceList;

/**
 * 菜单“债权转让”：打开债权转让信息发布
 */
public final class CreditorFinancingListener implements View.OnClickListener {
    public final IndexMenuAllActivity activity;

    public CreditorFinancingListener(IndexMenuAllActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, CreditorFinanceList.class);
        activity.startActivity(intent);
    }
}
