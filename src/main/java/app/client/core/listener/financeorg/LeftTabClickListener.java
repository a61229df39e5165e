/*
 * Selects the left tab on the page's change bar, then switches the organisation type to "300" and
 * reloads the list through the activity.
 */
package app.client.core.listener.financeorg;

import android.view.View;

import com.dorlero.mc_android.activity.financeOrg.FinanceOrgActivity;

/**
 * 金融机构列表的银行（机构类型 300）页签：切换机构类型后从第一页重新加载
 */
public final class LeftTabClickListener implements View.OnClickListener {
    public final FinanceOrgActivity activity;

    public LeftTabClickListener(FinanceOrgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The tab is highlighted even when the type is already "300", but then the early return
        // skips the reload, so repeat taps don't refetch.
        activity.changeViewBar.setLeftSelect(true);
        if ("300".equals(activity.financeOrgType)) {
            return;
        }
        activity.financeOrgType = "300";
        activity.reload();
    }
}
