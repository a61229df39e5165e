/*
 * A plain View with no drawing or behaviour of its own.
 */
package app.view;

import android.content.Context;
import android.view.View;

/**
 * 占位视图。
 */
public final class PlaceholderView extends View {
    public PlaceholderView(Context context) {
        super(context);
    }
}
