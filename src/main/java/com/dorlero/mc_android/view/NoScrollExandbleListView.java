/*
 * Lets an ExpandableListView grow to the height of all its rows instead of scrolling inside
 * itself.
 */
package com.dorlero.mc_android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

public class NoScrollExandbleListView extends ExpandableListView {

    public NoScrollExandbleListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
    /**
     * 设置不滚动
     */
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	
        // A MeasureSpec keeps its mode in the top two bits, hence the shift; AT_MOST with this
        // bound lets all rows be measured.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                        MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);

    }

}
