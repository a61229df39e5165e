package recycler;

import androidx.annotation.NonNull;

import com.dorlero.mc_android.base.activity.BaseRecycleListActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * Pull-down and pull-up of a paged list screen: a refresh loads page 1 again, a load-more the page
 * after the current one; the screen's handleResponse finishes the refresh or load-more.
 */
public final class ActivityClickListener implements OnRefreshListener, OnLoadMoreListener {

    public final BaseRecycleListActivity activity;

    public ActivityClickListener(BaseRecycleListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        activity.page = 1;
        activity.onLoadData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        activity.page++;
        activity.onLoadData();
    }
}
