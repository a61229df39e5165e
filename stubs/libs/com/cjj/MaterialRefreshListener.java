/* Stand-in for an outside library that no package registry serves (MaterialRefreshLayout, com.cjj): only the members this app calls, under the names the app calls them by. */
package com.cjj;

/** Told when the layout starts refreshing or loading more, and when it has finished. */
public abstract class MaterialRefreshListener {
    public abstract void onRefresh(MaterialRefreshLayout materialRefreshLayout);

    public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
    }

    public void onfinish() {
    }
}
