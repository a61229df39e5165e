package app.adapter;

/**
 * Pull-to-refresh callback of a list: reloads it from its first page.
 */
public interface RefreshListener {

    void onRefresh();
}
