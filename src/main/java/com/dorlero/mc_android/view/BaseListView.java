/*
 * Adds an elastic pull to a ListView: at the top or bottom edge a drag scrolls the content by half
 * the finger distance, and on release run() posts itself frame by frame to bring the scroll back
 * to zero. startY, offset, step and upward are shared between the touch handler and the animation,
 * and startY stays set until the bounce ends.
 */
package com.dorlero.mc_android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import androidx.appcompat.widget.ListLayoutListener;

public class BaseListView extends ListView implements Runnable {
	public float startY = 0; // 手指按下的起点
	public int offset = 0; // 拉伸偏移量
	public int step = 0; // 回弹步长
	public boolean upward = false; // 是否向上拉伸
	public int bottomEdge = -1; // 底部边缘

	public BaseListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getViewTreeObserver().addOnGlobalLayoutListener(new ListLayoutListener(3, this));
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 如果startY为0，还没记录startY，那么就记录一下。否则交给父类处理DOWN事件
			if (startY == 0 && this.offset == 0) {
				startY = event.getY();
				return true;
			} else
				break;
		case MotionEvent.ACTION_MOVE:
			// 还没记录startY或者没有子项的话，不接管
			if (startY == 0 || getChildCount() <= 0) {
				offset = 0;
				break;
			}
			offset = (int) (startY - event.getY()); // 负数表示下滑，正数表示上滑
			// 在顶部继续下拉 或 在底部继续上拉
			if ((offset < 0 && getFirstVisiblePosition() == 0 && getChildAt(0).getTop() == 0)
					|| (offset > 0 && getLastVisiblePosition() == getCount() - 1 && getChildAt(getChildCount() - 1)
							.getBottom() <= bottomEdge)) {
				// offset is stored halved; e.g. startY 500 with the finger at 560 gives -60, then
				// scrollTo(0, -30).
				scrollTo(0, offset /= 2); // 接管滑动事件
				return true;
			}
			// 不在边缘，交给父类处理
			offset = 0;
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			// 如果还拉着的话
			if (offset != 0) {
				System.out.println("---post");
				step = 1;
				upward = offset >= 0;
				post(this);
				return true;
			} else {
				startY = 0;
				offset = 0;
			}
		}
		return super.onTouchEvent(event);
	}

	/** 弹起动画 */
	@Override
	public final void run() {
		// Step grows by one per frame, so offset 10 goes 9, 7, 4, 0 and the fourth frame stops the
		// bounce.
		scrollTo(0, offset += offset > 0 ? -step : step); // 逐步加大步长向原点回弹
		// 已经越过原点，说明弹回去了
		if (upward && offset <= 0 || !upward && offset >= 0) {
			scrollTo(0, offset = 0); // 让它滚回去
			startY = 0;
			return;
		}
		step++;
		post(this);
	}
}
