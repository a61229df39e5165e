/*
 * On confirmation it only calls activity.reload(), so the query terms are whatever that reload
 * reads from the activity, not anything held by this listener.
 */
package app.client.core.listener.financeorg;

import com.dorlero.mc_android.activity.financeOrg.FinanceOrgActivity;
import com.dorlero.mc_android.view.OnInputConfirmListener;

/**
 * 搜索框确认：从第一页重新查询（loadData 读取搜索框里的机构名称）
 */
public final class SearchInputListener implements OnInputConfirmListener {
    public final FinanceOrgActivity activity;

    public SearchInputListener(FinanceOrgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.reload();
    }
}
