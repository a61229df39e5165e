/* Stand-in for an outside library that no package registry serves (FlowLayout, cn.lankton.flowlayout): only the members this app calls, under the names the app calls them by. */
package cn.lankton.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/** Lays its children out left to right, wrapping to a new row when a row is full. */
public class FlowLayout extends ViewGroup {
    /** Unused flag kept for callers that read it. */
    public static int e;
    /** The usable width of a row (measured width less the horizontal padding), in px. */
    public int b;

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int available = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();
        b = widthMode == MeasureSpec.UNSPECIFIED ? 0 : available;
        int lineWidth = 0, lineHeight = 0, totalHeight = 0, maxWidth = 0;
        for (int index = 0; index < getChildCount(); index++) {
            View child = getChildAt(index);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (lineWidth > 0 && lineWidth + childWidth > available) {
                maxWidth = Math.max(maxWidth, lineWidth);
                totalHeight += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
        maxWidth = Math.max(maxWidth, lineWidth);
        totalHeight += lineHeight;
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize : maxWidth + getPaddingLeft() + getPaddingRight();
        if (widthMode == MeasureSpec.UNSPECIFIED) {
            b = maxWidth;
        }
        setMeasuredDimension(width, resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int bottom) {
        int available = r - l - getPaddingLeft() - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
        for (int index = 0; index < getChildCount(); index++) {
            View child = getChildAt(index);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (x > getPaddingLeft() && x - getPaddingLeft() + childWidth > available) {
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            child.layout(x + lp.leftMargin, y + lp.topMargin, x + lp.leftMargin + child.getMeasuredWidth(), y + lp.topMargin + child.getMeasuredHeight());
            x += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
    /**
     * Re-adds the children in rows and spreads the spare width of each full row evenly over blank
     * spacer views between its children; the last row stays packed to the start. Call it after the
     * children have been measured (for example from a posted Runnable).
     */
    public void relayoutToAlign() {
        int childCount = getChildCount();
        if (childCount == 0) {
            return;
        }
        java.util.List<View> views = new java.util.ArrayList<>();
        java.util.List<Integer> widths = new java.util.ArrayList<>();
        for (int index = 0; index < childCount; index++) {
            View child = getChildAt(index);
            if (child instanceof Spacer) {
                continue;
            }
            LayoutParams lp = child.getLayoutParams();
            int width = child.getMeasuredWidth();
            if (lp instanceof MarginLayoutParams) {
                width += ((MarginLayoutParams) lp).leftMargin + ((MarginLayoutParams) lp).rightMargin;
            }
            views.add(child);
            widths.add(width);
        }
        removeAllViews();
        int count = views.size();
        int lineWidth = 0;
        int lineStart = 0;
        for (int current = 0; current < count; current++) {
            int nextWidth = lineWidth + widths.get(current);
            if (nextWidth <= b) {
                lineWidth = nextWidth;
                continue;
            }
            if (current == lineStart) {
                // A single view wider than the row gets a row of its own.
                addView(views.get(current));
                lineStart = current + 1;
                lineWidth = 0;
                continue;
            }
            // The row is lineStart .. current - 1; current starts the next row.
            int gaps = current - 1 - lineStart;
            if (gaps > 0) {
                MarginLayoutParams spacerParams = new MarginLayoutParams((b - lineWidth) / gaps, 0);
                for (; lineStart < current - 1; lineStart++) {
                    addView(views.get(lineStart));
                    addView(new Spacer(getContext()), spacerParams);
                }
            }
            addView(views.get(current - 1));
            lineStart = current;
            lineWidth = 0;
            current--;
        }
        for (; lineStart < count; lineStart++) {
            addView(views.get(lineStart));
        }
    }

    /** A blank view that fills the gap between two children of an aligned row. */
    private static final class Spacer extends View {
        Spacer(Context context) {
            super(context);
        }
    }
}
