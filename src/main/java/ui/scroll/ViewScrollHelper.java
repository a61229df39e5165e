package ui.scroll;

import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.appcompat.app.ScrollBoundarySettings;
import androidx.viewpager.widget.ViewPager;

import com.scwang.smart.refresh.layout.util.SmartUtil;

/**
 * Scrolls the target view while animating and translates the fixed, header and footer views.
 */
public final class ViewScrollHelper implements ValueAnimator.AnimatorUpdateListener {

    /**
     * Its touchPoint is read as the touch point, and loadMoreWhenContentNotFull is passed to
     * TouchUtils.canScrollUp.
     */
    public final ScrollBoundarySettings flingConfig;
    public View scrollTarget;
    public final View fixedView;
    public View currentView;
    public boolean nestedEnabled;
    public boolean interceptEnabled;

    /**
     * Last animated value, so each frame scrolls only by the change since the previous one.
     */
    public int previousOffset;

    public View headerView;
    public View footerView;


    /**
     * holds the scrollTarget
     */
    public ViewScrollHelper(View target) {
        nestedEnabled = true;
        interceptEnabled = true;
        previousOffset = 0;
        flingConfig = new ScrollBoundarySettings(5);
        flingConfig.loadMoreWhenContentNotFull = true;
        // All three start as the same view. fixedView is final and stays the view that
        // translateViews moves.
        fixedView = scrollTarget = currentView = target;

    }





    /**
     * A positive dy moves the header down and a negative dy moves the footer up; an id of -1 skips
     * that view. For example, dy = 30 puts the header at 30, fixedView at 0, headerView at 30 and
     * footerView at 0.
     */
    public void translateViews(int dy, int headId, int footId) {
        boolean translated = false;
        if (headId != -1) {
            View head = fixedView.findViewById(headId);
            if (head != null) {
                if (dy > 0) {
                    head.setTranslationY(dy);
                    translated = true;
                } else if (head.getTranslationY() > 0) {
                    head.setTranslationY(0.0f);
                }
            }
        }
        if (footId != -1) {
            View foot = fixedView.findViewById(footId);
            if (foot != null) {
                if (dy < 0) {
                    foot.setTranslationY(dy);
                    translated = true;
                } else if (foot.getTranslationY() < 0) {
                    foot.setTranslationY(0.0f);
                }
            }
        }
        // The whole view moves only when no header or footer took the offset, so it is never
        // applied twice.
        if (!translated) {
            fixedView.setTranslationY(dy);
        } else {
            fixedView.setTranslationY(0.0f);
        }
        if (headerView != null) {

            // headerView follows only downward offsets and footerView only upward ones.
            headerView.setTranslationY(Math.max(0, dy));
        }
        if (footerView != null) {

            footerView.setTranslationY(Math.min(0, dy));
        }
    }

    /** Adjust proper {@link #scrollTarget} for scroll event
     * @param axis The direction of this scroll event.
     * @return this helper if the target can scroll that way, otherwise null
     */
    public ViewScrollHelper prepareScroll(int axis) {
        if (scrollTarget != null) {
            // A negative axis needs room to scroll down, and a positive one needs room to scroll
            // up. Axis 0 or no room returns null and leaves previousOffset as it was; otherwise
            // axis seeds previousOffset for the first frame.
            if (axis != 0
                    && ((axis < 0 && scrollTarget.canScrollVertically(1))
                    || (axis > 0 && scrollTarget.canScrollVertically(-1)))) {
                previousOffset = axis;
                return this;
            }
        }
        return null;
    }



    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        // The animator must produce Integer values; any other type throws here, before the try.
        final int next = (Integer) animator.getAnimatedValue();
        try {
            final float ratio = scrollTarget.getScaleY();
            // Example: previous 100, next 140, scaleY 1.5 gives a scroll of 60. Fractions lost by
            // the int cast are not carried to the next frame.
            float val = (next - previousOffset) * ratio;
            // List views scroll their items with scrollListBy rather than scrollBy.
            if (scrollTarget instanceof AbsListView) {
                ((AbsListView) scrollTarget).scrollListBy((int) val);
            } else {
                scrollTarget.scrollBy(0, (int) val);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        previousOffset = next;
    }

    /** Whether the current view can scroll up at the touch point
     * @return if view available for interception
     */
    public boolean canScrollUp() {
        return interceptEnabled && SmartUtil.canLoadMore(currentView, (PointF) flingConfig.touchPoint, flingConfig.loadMoreWhenContentNotFull);
    }

    /** Whether the current view can scroll down at the touch point
     * @return if view available for interception
     */
    public boolean canScrollDown() {
        return nestedEnabled && SmartUtil.canRefresh(currentView, (PointF) flingConfig.touchPoint);
    }


    /** Get the touched view node in the specified view group
     * @param nested group
     * @param point The touch point in full-view
     * @param fallback The fallback view
     * @return The touched view can do scrolling
     */
    public static View findScrollableChild(View nested, PointF point, View fallback) {
        if (nested instanceof ViewGroup) {
            final PointF tempPt = new PointF();
            final ViewGroup parent = (ViewGroup) nested;
            // Children are checked from last to first, so the topmost child under the point wins.
            // Only the first one hit is examined.
            for (int i = parent.getChildCount(); i > 0; i--) {
                final View view = parent.getChildAt(i - 1);
                if (SmartUtil.isTransformedTouchPointInView(parent, view, point.x, point.y, tempPt)) {
                    // A ViewPager is never returned itself; the search goes into its children
                    // instead.
                    if (!(view instanceof ViewPager) && SmartUtil.isScrollableView(view)) {
                        return view;
                    }
                    // The point moves into the child's coordinates for the recursion and is
                    // restored afterwards, so the caller's point is unchanged.
                    point.offset(tempPt.x, tempPt.y);
                    fallback = findScrollableChild(view, point, fallback);
                    point.offset(-tempPt.x, -tempPt.y);
                    break;
                }
            }
        }
        // Returns fallback when nested is not a ViewGroup or no child contains the point.
        return fallback;
    }

}
