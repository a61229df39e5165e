package app.client.core.listener.financeorg;

import android.view.View;

import com.dorlero.mc_android.activity.financeOrg.FinanceOrgActivity;

/**
 * 金融机构列表的小额贷款公司页签：切换机构类型后从第一页重新加载
 */
public final class RightTabClickListener implements View.OnClickListener {
    /**
     * ORGTYPE of small-loan companies. Banks are "300" (FinanceOrgActivity's default); no caller
     * shows the small-loan code, so this value is taken as the next type code.
     */
    public static final String SMALL_LOAN_TYPE = "400";

    public final FinanceOrgActivity activity;

    public RightTabClickListener(FinanceOrgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.changeViewBar.setLeftSelect(false);
        if (SMALL_LOAN_TYPE.equals(activity.financeOrgType)) {
            return;
        }
        activity.financeOrgType = SMALL_LOAN_TYPE;
        activity.reload();
    }
}
