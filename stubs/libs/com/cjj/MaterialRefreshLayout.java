/* Stand-in for an outside library that no package registry serves (MaterialRefreshLayout, com.cjj): only the members this app calls, under the names the app calls them by. */
package com.cjj;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Wraps one content view and puts a refresh header (a wave and a progress ring) above it.
 * autoRefresh starts a refresh and tells the listener; the app finishes it by moving the content
 * back and resetting k, s and the progress value.
 */
public class MaterialRefreshLayout extends FrameLayout {
    /** The header: wave and progress ring. */
    public MaterialHeadView a;
    /** The content view (the first child), moved down while refreshing. */
    public View i;
    /** The container the header is added to. */
    public FrameLayout j;
    /** True while refreshing. */
    public boolean k;
    /** The current pull distance, in px. */
    public int s;
    private MaterialRefreshListener listener;
    private int[] progressColors = new int[0];
    private int progressValue;

    public MaterialRefreshLayout(Context context) {
        this(context, null);
    }

    public MaterialRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ensureHeader();
    }

    private void ensureHeader() {
        if (i == null && getChildCount() > 0) {
            i = getChildAt(0);
        }
        if (j == null) {
            j = new FrameLayout(getContext());
            a = new MaterialHeadView(getContext());
            a.b.setProgressColors(progressColors);
            j.addView(a, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            addView(j, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        }
    }

    public void setProgressColors(int[] colors) {
        progressColors = colors == null ? new int[0] : colors.clone();
        if (a != null) {
            a.b.setProgressColors(progressColors);
        }
    }

    public int[] getProgressColors() {
        return progressColors.clone();
    }

    public void setMaterialRefreshListener(MaterialRefreshListener materialRefreshListener) {
        listener = materialRefreshListener;
    }

    public void setProgressValue(int value) {
        progressValue = value;
        if (a != null) {
            a.i = value;
            a.b.setProgress(value);
        }
    }

    public int getProgressValue() {
        return progressValue;
    }

    public boolean isRefreshing() {
        return k;
    }

    /** Starts a refresh as if the user had pulled the list down. */
    public void autoRefresh() {
        ensureHeader();
        if (k) {
            return;
        }
        k = true;
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    /** Ends a refresh at once and tells the listener. */
    public void finishRefresh() {
        k = false;
        s = 0;
        setProgressValue(0);
        if (i != null) {
            i.setTranslationY(0f);
        }
        if (listener != null) {
            listener.onfinish();
        }
    }
}
