/*
 * GridView whose height is measured as AT_MOST Integer.MAX_VALUE >> 2, so it sizes to all of its
 * rows instead of scrolling, and whose getNumColumns always reports 3.
 */
package com.dorlero.mc_android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView extends GridView {

    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGridView(Context context, AttributeSet attri, int defStyle) {
        super(context, attri, defStyle);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The shift keeps the size within MeasureSpec's 30-bit size field, because the top two
        // bits hold the mode.
        int i = (Integer.MAX_VALUE >> 2);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(i,
                MeasureSpec.AT_MOST));
    }

    @Override
    public int getNumColumns() {
        return 3;
    }
}
