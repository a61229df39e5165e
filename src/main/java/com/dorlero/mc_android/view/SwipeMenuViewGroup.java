package com.dorlero.mc_android.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

/**
 * A list row whose first child is the content, as wide as the row, and whose other children are
 * menu buttons laid out to its right. Dragging the row to the left scrolls the menu into view;
 * on release it opens when more than a third of the menu shows and closes otherwise. Only one
 * row is open at a time: opening one closes the row that was open before.
 */
public class SwipeMenuViewGroup extends ViewGroup {
	/** The row whose menu is open now, or null. */
	public static SwipeMenuViewGroup viewCache;

	private static final int ANIMATION_DURATION = 200;

	private final int touchSlop;
	private boolean swipeEnable = true;
	private int menuWidth;
	private float downX;
	private float lastX;
	private boolean dragging;
	private ValueAnimator openAnimator;
	private ValueAnimator closeAnimator;

	public SwipeMenuViewGroup(Context context) {
		this(context, null);
	}

	public SwipeMenuViewGroup(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SwipeMenuViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		setClickable(true);
	}

	/** Turns swiping on or off; a row that can't swipe keeps its menu hidden. */
	public void setSwipeEnable(boolean swipeEnable) {
		this.swipeEnable = swipeEnable;
		if (!swipeEnable) {
			quickClose();
		}
	}

	public boolean isSwipeEnable() {
		return swipeEnable;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = 0;
		menuWidth = 0;
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			if (i == 0) {
				int childWidthSpec = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
						? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
						: MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
				measureChild(child, childWidthSpec, heightMeasureSpec);
				height = Math.max(height, child.getMeasuredHeight());
				if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
					width = child.getMeasuredWidth();
				}
			}
		}
		int menuHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		for (int i = 1; i < count; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			LayoutParams lp = child.getLayoutParams();
			int childWidthSpec = lp.width > 0
					? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			child.measure(childWidthSpec, menuHeightSpec);
			menuWidth += child.getMeasuredWidth();
		}
		setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int left = getPaddingLeft();
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
			left += child.getMeasuredWidth();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!swipeEnable) {
			return super.onInterceptTouchEvent(ev);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = ev.getRawX();
			dragging = false;
			if (viewCache != null && viewCache != this) {
				viewCache.smoothClose();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(ev.getRawX() - downX) > touchSlop) {
				dragging = true;
				getParent().requestDisallowInterceptTouchEvent(true);
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
			// A tap on the content of an open row closes the menu instead of clicking the row.
			if (getScrollX() > 0 && ev.getX() < getWidth() - getScrollX()) {
				smoothClose();
				return true;
			}
			break;
		default:
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!swipeEnable) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = ev.getRawX();
			break;
		case MotionEvent.ACTION_MOVE: {
			float x = ev.getRawX();
			if (!dragging && Math.abs(x - downX) > touchSlop) {
				dragging = true;
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			if (dragging) {
				int target = getScrollX() + (int) (lastX - x);
				scrollTo(Math.max(0, Math.min(menuWidth, target)), 0);
			}
			lastX = x;
			break;
		}
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (dragging) {
				dragging = false;
				if (getScrollX() > menuWidth / 3) {
					smoothOpen();
				} else {
					smoothClose();
				}
				return true;
			}
			break;
		default:
			break;
		}
		return super.onTouchEvent(ev);
	}

	/** Scrolls the menu fully into view and makes this the open row. */
	public void smoothOpen() {
		cancelAnimators();
		viewCache = this;
		openAnimator = ValueAnimator.ofInt(getScrollX(), menuWidth);
		openAnimator.addUpdateListener(new ScrollAnimatorListener(this, 0));
		openAnimator.addListener(new SwipeAnimationEndListener(this, 0));
		openAnimator.setInterpolator(new DecelerateInterpolator());
		openAnimator.setDuration(ANIMATION_DURATION);
		openAnimator.start();
	}

	/** Scrolls the menu out of view. */
	public void smoothClose() {
		cancelAnimators();
		if (viewCache == this) {
			viewCache = null;
		}
		closeAnimator = ValueAnimator.ofInt(getScrollX(), 0);
		closeAnimator.addUpdateListener(new ScrollAnimatorListener(this, 1));
		closeAnimator.addListener(new SwipeAnimationEndListener(this, 1));
		closeAnimator.setInterpolator(new DecelerateInterpolator());
		closeAnimator.setDuration(ANIMATION_DURATION);
		closeAnimator.start();
	}

	/** Hides the menu at once, without animation. */
	public void quickClose() {
		cancelAnimators();
		if (viewCache == this) {
			viewCache = null;
		}
		scrollTo(0, 0);
	}

	public void closeMenu() {
		quickClose();
	}

	public void close() {
		smoothClose();
	}

	private void cancelAnimators() {
		if (openAnimator != null && openAnimator.isRunning()) {
			openAnimator.cancel();
		}
		if (closeAnimator != null && closeAnimator.isRunning()) {
			closeAnimator.cancel();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (viewCache == this) {
			viewCache = null;
		}
		cancelAnimators();
		super.onDetachedFromWindow();
	}
}
