/* Stand-in for an outside library that no package registry serves (MaterialRefreshLayout, com.cjj): only the members this app calls, under the names the app calls them by. */
package com.cjj;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

/** The refresh header: a wave behind a progress ring. */
public class MaterialHeadView extends FrameLayout {
    public MaterialWaveView a;
    public CircleProgressBar b;
    /** The progress value shown by the ring. */
    public int i;

    public MaterialHeadView(Context context) {
        this(context, null);
    }

    public MaterialHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        a = new MaterialWaveView(context);
        addView(a, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        b = new CircleProgressBar(context);
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        addView(b, new LayoutParams(size, size, Gravity.CENTER));
    }
}
