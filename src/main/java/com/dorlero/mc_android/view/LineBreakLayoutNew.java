/*
 * Flow layout that places children left to right and wraps them onto a new row when the next one
 * would overflow the width. Spacing between children comes from the LineBreakLayout styleable,
 * with 30 px as the default for both gaps. onMeasure counts rows with a greedy fit to get the
 * height, and onLayout places each child with the same wrap rule. Row height is taken from the
 * children's own heights, so rows line up only when the children are equally tall.
 */
package com.dorlero.mc_android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlero.mc_android.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LineBreakLayoutNew extends ViewGroup {

	/**
	 * Returned directly by getSelectedLables, so callers share and can modify this very list.
	 */
	public final ArrayList<String> selectedLabels = new ArrayList<>();
	public final String selectedText = "";// 当前TextViews的选中的值
	public final String selectedKey = "";// 当前TextViews的选中的值对应的Key
	public final int horizontalSpacing;// 水平距离
	public final int verticalSpacing;// 竖直距离

	public LineBreakLayoutNew(Context context) {
		this(context, null);
	}

	public LineBreakLayoutNew(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LineBreakLayoutNew(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		new HashMap<>();
		TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.LineBreakLayout);
		// Indices 0 and 1 give the horizontal and vertical gaps in pixels.
		horizontalSpacing = typedArray.getDimensionPixelSize(0, 30);
		verticalSpacing = typedArray.getDimensionPixelSize(1, 30);
		typedArray.recycle();
	}

	public String getSelectedKey() {
		return selectedKey;
	}

	public List<String> getSelectedLables() {
		return selectedLabels;
	}

	public String getSelectedText() {
		return selectedText;
	}

	public TextView getSelectedTextView() {
		return null;
	}

	@Override
	public final void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = 0;// 当前行排列的子View宽度和，用于判断是否要换行
		int line = 0;// 当前行号
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int childW = child.getMeasuredWidth();
			int childH = child.getMeasuredHeight();

			int cr = width + childW;
			int cb = (childH + verticalSpacing) * line + childH;

			// Wraps once the child's right edge would pass the view width, unless the row is still
			// empty. The first child on a new row starts at x 0.
			if (width > 0 && cr > r - l) {// 换行
				line++;
				cb = (verticalSpacing + childH) * line + childH;// 累加竖直间距
				cr = childW;
			}
			// Left and top are derived back from the right and bottom edges, so the first child on
			// a row spans x 0 to childW.
			child.layout(cr - childW, cb - childH, cr, cb);
			// width now holds where the next child starts: this child's right edge plus the
			// horizontal gap.
			width = cr + horizontalSpacing;// 累加水平间距
		}
	}

	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Children are measured first so their measured widths are available for the row count
		// below.
		measureChildren(widthMeasureSpec, heightMeasureSpec);

		int mode = MeasureSpec.getMode(heightMeasureSpec);
		int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
		int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
		
		// An EXACTLY height is used as given; otherwise the height comes from the row count.
		if (mode != MeasureSpec.EXACTLY) {
			int lineCount = 0;// 当前行
			int childCount = getChildCount();
			if (childCount <= 0) {
				sizeHeight = 0;
			} else {
				lineCount = 1;
				// lineSpace is the width left on the current row, and the gap is subtracted after
				// each child. E.g. width 300, children 100 wide, gap 30: after two children
				// 300-100-30-100-30 leaves 40, so the third child wraps.
				int lineSpace = sizeWidth;
				for (int i = 0; i < childCount; i++) {
					View child = getChildAt(i);
					int width = child.getMeasuredWidth();
					if (lineSpace >= width) {
						lineSpace -= width;
					} else {
						lineCount++;
						lineSpace = sizeWidth - width;
					}
					lineSpace -= horizontalSpacing;
				}
				int childHeight = getChildAt(0).getMeasuredHeight();
				// lineCount rows of the first child's height, plus a gap between each pair of
				// rows; e.g. 3 rows of 40 with gap 30 gives 180.
				sizeHeight = childHeight * lineCount + verticalSpacing
						* (lineCount - 1);
			}
		}
		// Width is always the spec size, even when the spec is not EXACTLY.
		setMeasuredDimension(sizeWidth, sizeHeight);
	}

	public void setCurrentTvOnclickListener(View.OnClickListener onClickListener) {

	}
}
