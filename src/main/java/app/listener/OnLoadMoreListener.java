package app.listener;

/**
 * Asked for the next page when a list reaches its end.
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
