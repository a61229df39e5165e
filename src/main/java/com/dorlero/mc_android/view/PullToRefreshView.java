/*
 * Lets the ScrollView's first child be dragged past the top or bottom edge at half the finger
 * distance, and springs it back with a 300 ms slide on release. onFinishInflate picks the child
 * and onLayout records its normal bounds in mOriginalRect. dispatchTouchEvent shifts the child by
 * calling layout relative to those bounds, then hands every event on to ScrollView so normal
 * scrolling still runs.
 */
package com.dorlero.mc_android.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

/**
 * 支持上下拉回弹的ScrollView
 */
public class PullToRefreshView extends ScrollView {

	/**
	 * 列表内容
	 */
	public View mContentView;
	
	/**
	 * 上次触摸的位置点
	 */
	public float mLastY;

	/**
	 * 原始位置
	 */
	public final Rect mOriginalRect = new Rect();

	/**
	 * 是否可下拉
	 */
	public boolean mCanPullDown = false;
	
	/**
	 * 是否可上拉
	 */
	public boolean mCanPullUp = false;

	/**
	 * 是否被移动过
	 */
	public boolean mIsMoved = false;

	/**
	 * 构造器
	 * 
	 * @param context 上下文
	 */
	public PullToRefreshView(Context context) {
		super(context);
		// 隐藏垂直滚动条
		setVerticalScrollBarEnabled(false);
	}

	/**
	 * 构造器
	 * 
	 * @param context 上下文
	 * @param attrs 注入属性
	 */
	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Set component vertical scroll bar not display
		setVerticalScrollBarEnabled(false);
	}

	/**
	 * 分发触摸事件
	 * 
	 * @param ev 点击事件
	 */
	@Override
	public final boolean dispatchTouchEvent(MotionEvent ev) {
		// Without a child the drag effect is skipped entirely.
		if (mContentView == null) {
			return super.dispatchTouchEvent(ev);
		}
		
		final Rect originalRect = mOriginalRect;
		switch (ev.getAction()) {
			// Pull down is allowed at the top, or when the content ends above the viewport's
			// bottom; pull up is allowed when the content's bottom is visible. A child shorter
			// than the view sets both.
			case MotionEvent.ACTION_DOWN:
				// 是否可以下拉
				mCanPullDown = (getScrollY() == 0 || mContentView.getHeight() < getScrollY() + getHeight());
				// 是否可以上拉
				mCanPullUp = mContentView.getHeight() <= getScrollY() + getHeight();
				// 触摸位置
				mLastY = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				// If the drag began mid-content, the flags and the start point are taken again on
				// each move until an edge is reached, so the stretch is measured from there.
				if (!mCanPullDown && !mCanPullUp) {
					// 是否可以下拉
					mCanPullDown = (getScrollY() == 0 || mContentView.getHeight() < getScrollY() + getHeight());
					// 是否可以上拉
					mCanPullUp = mContentView.getHeight() <= getScrollY() + getHeight();
					// 触摸位置
					mLastY = ev.getY();
				} else {
					// mLastY is not updated during moves, so offset is the total distance from the
					// start point; it is halved, e.g. 60 px down moves the child 30 px.
					int offset = (int) (ev.getY() - mLastY);
					if (mCanPullDown && offset > 0) {
						// 下拉
						offset *= 0.5f;
						mContentView.layout(originalRect.left, originalRect.top + offset, originalRect.right, originalRect.bottom + offset);
						mIsMoved = true;
					} else if (mCanPullUp && offset < 0 || (mCanPullUp && mCanPullDown)) {
						// 上拉
						offset *= 0.5f;
						mContentView.layout(originalRect.left, originalRect.top + offset, originalRect.right, originalRect.bottom + offset);
						mIsMoved = true;
					}
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (mIsMoved) {
					// getTop() is read before the child is laid back at its original bounds, so
					// the slide starts from the displaced position. The flags are cleared so the
					// next DOWN evaluates them again.
					Animation translate = new TranslateAnimation(0.0f, 0.0f, mContentView.getTop(), originalRect.top);
					translate.setDuration(300);
					mContentView.startAnimation(translate);
					mContentView.layout(originalRect.left, originalRect.top, originalRect.right, originalRect.bottom);
					mCanPullDown = false;
					mCanPullUp = false;
					mIsMoved = false;
				}
				break;
			default:
				break;
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 加载布局完成
	 */
	@Override
	public final void onFinishInflate() {
		super.onFinishInflate();
		// Only the first child is used; with no children mContentView stays null.
		if (getChildCount() > 0) {
			mContentView = getChildAt(0);
		}
	}
	
	/**
	 * 记录内容视图的原始位置
	 */
	@Override
	public final void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if(mContentView == null) {
			return;
		}
		// Recorded after each layout pass, so the rect follows the child's latest normal position.
		mOriginalRect.set(mContentView.getLeft(), mContentView.getTop(), mContentView.getRight(), mContentView.getBottom());
	}

}
