/*
 * Handles pull-to-refresh for HouseTabFragment. It empties houseItems, notifies houseAdapter so
 * the empty list is drawn, resets pageIndex to 1 and then calls loadHouseList to fetch again from
 * the first page.
 */
package app.home;

import app.adapter.RefreshListener;

public final class ListRefreshListener implements RefreshListener {

    public final HouseTabFragment fragment;

    public ListRefreshListener(HouseTabFragment fragment) {
        this.fragment = fragment;
    }

    // ================= 下拉刷新 =================
    @Override
    public void onRefresh() {
        HouseTabFragment f = fragment;

        // 清空数据
        f.houseItems.clear();
        f.houseAdapter.notifyDataSetChanged();

        // 重置页码
        f.pageIndex = 1;

        // 重新加载
        f.loadHouseList();
    }
}
