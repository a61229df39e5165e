package app.callback;

/**
 * Marks a listener that reloads its screen's data; the reload itself is RefreshListener.onRefresh.
 */
public interface ReloadCallback {
}
