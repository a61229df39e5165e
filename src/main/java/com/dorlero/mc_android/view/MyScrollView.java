/*
 * ScrollView that passes each new vertical scroll offset to an IndexCallback and can report
 * whether the bottom edge of its last child is visible.
 */
package com.dorlero.mc_android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {

    public IndexCallback scrollViewListener = null;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 将纵向滚动位置通知监听器
     */
    @Override
    public final void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollViewListener != null) {
            // Only the new top offset t is passed on; the horizontal and old offsets are dropped.
            scrollViewListener.onIndexChanged(t);
        }
    }

    /**
     * 是否已滚动到底部
     */
    public final boolean isAtBottom() {
        // An empty scroll view counts as being at the bottom.
        if (getChildCount() == 0) {
            return true;
        } else {
            int scrollY = getScrollY();
            int height = getHeight();

            View child = getChildAt(getChildCount() - 1);
            int bottom = child.getBottom();
            // E.g. scrollY 500, height 800, child bottom 1280, bottom padding 20: 1300 >= 1300, so
            // it returns true.
            return (scrollY + height) >= (bottom + getPaddingBottom());
        }
    }

    public void setScrollViewListener(IndexCallback scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

}
