package ui.dialog;

/**
 * Marks a listener that follows the lifecycle of the screen it belongs to.
 */
public interface LifecycleCallback {
}
