/*
 * Forwards each click to FinanceOrgActivity.openMyLoanApply, passing the list activity it was
 * built with.
 */
package app.client.core.listener.financeorg;

import android.view.View;

import com.dorlero.mc_android.activity.financeOrg.FinanceOrgActivity;

/**
 * “我的申请”：打开我的金融申请列表
 */
public final class MyLoanApplyClickListener implements View.OnClickListener {
    public final FinanceOrgActivity activity;

    public MyLoanApplyClickListener(FinanceOrgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        FinanceOrgActivity.openMyLoanApply(activity);
    }
}
