/* Stand-in for an outside library that no package registry serves (MaterialRefreshLayout, com.cjj): only the members this app calls, under the names the app calls them by. */
package com.cjj;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

/** The load-more footer: a progress ring. */
public class MaterialFoodView extends FrameLayout {
    public CircleProgressBar b;
    /** The progress value shown by the ring. */
    public int i;

    public MaterialFoodView(Context context) {
        this(context, null);
    }

    public MaterialFoodView(Context context, AttributeSet attrs) {
        super(context, attrs);
        b = new CircleProgressBar(context);
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        addView(b, new LayoutParams(size, size, Gravity.CENTER));
    }
}
