package app.adapter;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * Pull-to-refresh callback of a list: reloads it from its first page. The refresh layout's own
 * callback is passed on to onRefresh().
 */
public interface RefreshListener extends OnRefreshListener {

    void onRefresh();

    @Override
    default void onRefresh(RefreshLayout refreshLayout) {
        onRefresh();
    }
}
