package app.adapter;

/**
 * Listener of a HouseReplaceAdapter, the screen that owns the list. It declares no methods: the
 * row click handler reads the implementing screen's own members.
 */
public interface ReplaceActionListener {
}
