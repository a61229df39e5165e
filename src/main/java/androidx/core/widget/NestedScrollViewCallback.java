package androidx.core.widget;

/**
 * Told about a NestedScrollView; SharedListener, the app's empty base listener, implements it
 * with an empty body.
 */
public interface NestedScrollViewCallback {
    void e(NestedScrollView view);
}
