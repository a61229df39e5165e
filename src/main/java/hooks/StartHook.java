package hooks;

/**
 * Called when the owner starts.
 */
public interface StartHook {
    void onStart();
}
