package androidx.core.widget;

/**
 * Told about a NestedScrollView; SharedListener, the app's empty base listener, implements it
 * with an empty body.
 */
public interface f_2 {
    void e(NestedScrollView view);
}
