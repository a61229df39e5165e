/*
 * Wraps a view's context in the theme overlay named by the materialThemeOverlay attribute. It then
 * reapplies the view's own android:theme or app theme attribute on top, so an explicit view theme
 * still wins over the overlay. The attribute arrays are read by index, so their order must match
 * the getResourceId indices in wrap.
 */
package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.google.android.material.R;

import androidx.appcompat.view.ContextThemeWrapper;

public abstract class ThemeOverlays {
    public static final int[] THEME_ATTRS = new int[]{
            android.R.attr.theme, R.attr.theme};
    public static final int[] OVERLAY_ATTRS = new int[]{
            R.attr.materialThemeOverlay};

    public static Context wrap(
            Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a = context.obtainStyledAttributes(
                attrs, OVERLAY_ATTRS, defStyleAttr, defStyleRes);
        // A result of 0 means no overlay was set in the attributes, the default style attribute or
        // the default style resource.
        int themeResId = a.getResourceId(0, 0);
        a.recycle();

        // Only the immediate context is checked, so a context already wrapped with this same
        // overlay is returned as is instead of being wrapped twice.
        boolean alreadyWrapped = context instanceof ContextThemeWrapper
                && ((ContextThemeWrapper) context).getThemeResId() == themeResId;
        boolean shouldWrap = themeResId != 0 && !alreadyWrapped;
        if (!shouldWrap) {
            return context;
        }

        ContextThemeWrapper wrappedContext = new ContextThemeWrapper(context, themeResId);
        a = context.obtainStyledAttributes(attrs, THEME_ATTRS);
        int fromAndroidTheme = a.getResourceId(0, 0);
        int fromAppCompatTheme = a.getResourceId(1, 0);
        a.recycle();
        // android:theme (index 0) is preferred over the app theme (index 1). Because it is applied
        // with force true after the overlay, its values replace the overlay's.
        int subThemeResId = fromAndroidTheme != 0 ? fromAndroidTheme : fromAppCompatTheme;
        if (subThemeResId != 0) {
            wrappedContext.getTheme().applyStyle(subThemeResId, true);
        }

        return wrappedContext;
    }
}
