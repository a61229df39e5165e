package refresh;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;

/**
 * Pull-to-refresh listener of a MaterialRefreshLayout whose subclasses reload their first page in
 * refreshList; they keep the layout they post their end-of-refresh work to themselves.
 */
public abstract class RefreshTask extends MaterialRefreshListener {

    public abstract void refreshList();

    @Override
    public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
        refreshList();
    }
}
