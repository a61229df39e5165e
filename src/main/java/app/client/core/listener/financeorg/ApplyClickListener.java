/*
 * Forwards each click to FinanceOrgDetailActivity.openSubmitLoanApply, passing the detail activity
 * it was built with; the listener keeps no other state.
 */
package app.client.core.listener.financeorg;

import android.view.View;

import com.dorlero.mc_android.activity.financeOrg.FinanceOrgDetailActivity;

/**
 * “申请”：打开贷款申请页
 */
public final class ApplyClickListener implements View.OnClickListener {
    public final FinanceOrgDetailActivity activity;

    public ApplyClickListener(FinanceOrgDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        FinanceOrgDetailActivity.openSubmitLoanApply(activity);
    }
}
