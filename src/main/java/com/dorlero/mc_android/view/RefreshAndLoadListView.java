/*
 * A ListView with a pull-down header and a pull-up footer that reports releases to a
 * StateCallback: onLoaded when the header is released past the trigger height, onReset when the
 * footer margin is released past 50. Drags resize the views directly from raw touch deltas.
 * Releases start a 400 ms Scroller animation that computeScroll applies to the view chosen by
 * mScrollMode. While refreshing, the header settles at the trigger height instead of collapsing.
 * The view is its own scroll listener, which keeps mTotalItemCount current for footer detection,
 * and it forwards events to an external listener.
 */
package com.dorlero.mc_android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.dorlero.mc_android.R;

import app.creditor.listener.DispatchClickListener;

/**
 * 支持在手机上的ListView组件下拉刷新，上拉加载特性.
 */
public class RefreshAndLoadListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * 滚动的辅助类
	 */
	public Scroller mScroller;
	
	/**
	 * Receives forwarded scroll events; the superclass slot keeps this view so mTotalItemCount
	 * stays current.
	 */
	public OnScrollListener mScrollListener;

	/**
	 * 监听器
	 */
	public StateCallback mListener;

	/**
	 * 上次触摸的位置点
	 */
	public float mLastY = -1;
	
	/**
	 * 显示区域的头部视图
	 */
	public XListViewHeader mHeaderView;
	
	/**
	 * 头部视图显示
	 */
	public RelativeLayout mHeaderContent;

	/**
	 * 脚部视图
	 */
	public XListViewFooter mFooterView;
	
	/**
	 * 最新刷新时间
	 */
	public TextView mRefreshTimeView;

	/**
	 * 是否允许刷新
	 */
	public boolean mPullRefreshEnable = true;

	/**
	 * 是否允许加载更多
	 */
	public boolean mPullLoadEnable;

	/**
	 * 是否正在刷新
	 */
	public boolean mRefreshing = false;
	
	/**
	 * 是否正在加载更多
	 */
	public boolean mPullLoading;

	/**
	 * 头部视图的高度
	 */
	public int mHeaderTriggerHeight;
	
	/**
	 * 滚动模式 0:头部 1:脚部
	 */
	public int mScrollMode;
	
	/**
	 * Zero height or margin, and also the header value of mScrollMode.
	 */
	public static final int NONE = 0;
	
	/**
	 * 脚部是否已被添加
	 */
	public boolean mFooterAdded = false;

	/**
	 * 总元素个数
	 */
	public int mTotalItemCount;

	/**
	 * 构造器
	 * 
	 * @param context
	 */
	public RefreshAndLoadListView(Context context) {
		super(context);
		// Every constructor ends in init, so the header, footer and scroller exist whichever
		// constructor inflation uses.
		init(context);
	}
	
	public RefreshAndLoadListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public RefreshAndLoadListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * 初始化
	 * 
	 * @param context
	 */
	public final void init(Context context) {
		mScroller = new Scroller(context, new DecelerateInterpolator());
		// Bypasses the overridden setOnScrollListener, which only stores a caller's listener.
		super.setOnScrollListener(this);

		// 需要刷新头放入
		mHeaderView = new XListViewHeader(context);
		mHeaderContent = (RelativeLayout) mHeaderView.findViewById(R.id.listview_header_content);
		mRefreshTimeView = (TextView) mHeaderView.findViewById(R.id.listview_header_time);
		// As a list header it takes position 0, so getFirstVisiblePosition() == 0 means the header
		// row is showing.
		addHeaderView(mHeaderView);

		// 加载脚部
		mFooterView = new XListViewFooter(context);

		// 监听头部布局
		mHeaderView.getViewTreeObserver().addOnGlobalLayoutListener(new androidx.appcompat.widget.ListLayoutListener(5, this));
	}
	
	/**
	 * 重置头部高度
	 */
	public final void resetHeader() {
		// There is nothing to animate when the header is hidden. A header held at or below the
		// trigger height during a refresh is left where it is.
		int height = mHeaderView.getVisiableHeight();
		if (height == NONE) {
			// not visible.
			return;
		}
		// 正在刷新且未超过触发高度时不回弹
		if (mRefreshing && height <= mHeaderTriggerHeight) {
			return;
		}
		int finalHeight = NONE;
		// While refreshing above the trigger, the header settles at the trigger height; otherwise
		// it collapses to 0. With a trigger of 150, a 200 px header moves by -50 during a refresh,
		// or by -200 when idle.
		if (mRefreshing && height > mHeaderTriggerHeight) {
			finalHeight = mHeaderTriggerHeight;
		}
		mScrollMode = NONE;
		mScroller.startScroll(0, height, 0, finalHeight - height, 400);
		invalidate();
	}

	@Override
	public final void computeScroll() {
		// Each frame copies the Scroller's current Y into the header height (mode 0) or the footer
		// bottom margin (mode 1), then posts another invalidate until the animation ends.
		if (mScroller.computeScrollOffset()) {
			if (mScrollMode == NONE) {
				// 重新设置头部的高度
				mHeaderView.setVisiableHeight(mScroller.getCurrY());
			} else {
				// 重新设置脚部的高度
				mFooterView.setBottomMargin(mScroller.getCurrY());
			}
			postInvalidate();
		}
		super.computeScroll();
	}
	
	/**
	 * 头部是否已被拉出
	 * @return
	 */
	public boolean getIsHandDrug(){
		// True whenever the header has any visible height.
		return mHeaderView.getVisiableHeight()>0;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// The count includes header and footer rows, so getLastVisiblePosition() ==
		// mTotalItemCount - 1 means the last row is on screen.
		mTotalItemCount = totalItemCount;
		// 调用其他定义监听器
		if (mScrollListener != null) {
			mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		if (mScrollListener != null) {
			mScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	// 重写
	@Override
	public final boolean onTouchEvent(MotionEvent ev) {
		// -1 means there is no previous point; seeding it from this event gives the first MOVE
		// after a reset a zero delta.
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mLastY = ev.getRawY();
				break;
				
			case MotionEvent.ACTION_MOVE:
				final float deltaY = ev.getRawY() - mLastY;
				// mLastY advances on each move, so deltaY is measured per event in raw screen
				// pixels.
				mLastY = ev.getRawY();
				// 滚动到第一个
				if (getFirstVisiblePosition() == 0
						&& (mHeaderView.getVisiableHeight() > 0 || deltaY > 0)) {
					// 按下，并调整高度
					float newHeight = deltaY / 1.8f;
					// The header grows by delta/1.8, e.g. 27 px down adds 15. Upward moves shrink
					// it while it is still shown.
					mHeaderView.setVisiableHeight(((int) newHeight + mHeaderView.getVisiableHeight()));
					// 第一条数据显示
					if (mPullRefreshEnable && !mRefreshing) {
						if (mHeaderView.getVisiableHeight() > mHeaderTriggerHeight) {
							mHeaderView.setState(1);
						} else {
							mHeaderView.setState(0);
						}
					}
					// Holds the list at its first row while the header is stretched.
					setSelection(0);
				// 滚动
				} else if (getLastVisiblePosition() == mTotalItemCount - 1
						&& (mFooterView.getBottomMargin() > 0 || deltaY < 0)) {
					float newHeight = -deltaY / 1.8f;
					// Upward moves give a negative delta, so -deltaY/1.8 enlarges the margin, e.g.
					// a move of -18 px adds 10.
					int newBottomMargin =(int) newHeight + mFooterView.getBottomMargin();
					// 检查是否允许上拉加载
					if (mPullLoadEnable && !mPullLoading) {
						// The same threshold of 50 that the release branch uses to start loading.
						if (newBottomMargin > 50) {
							mFooterView.setState(1);
						} else {
							mFooterView.setState(0);
						}
					}
					mFooterView.setBottomMargin(newBottomMargin);
				}
				break;
				
			default:
				// UP, CANCEL and every action other than DOWN and MOVE end the drag here.
				mLastY = -1; 
				// 滚动到第一个
				if (getFirstVisiblePosition() == 0) {
					// 是否进行刷新
					if (mPullRefreshEnable && mHeaderView.getVisiableHeight() > mHeaderTriggerHeight) {
						mRefreshing = true;
						mHeaderView.setState(2);
						if (mListener != null) {
							// mRefreshing and state 2 are set before this call, so resetHeader
							// below keeps the header at the trigger height instead of collapsing
							// it.
							mListener.onLoaded();
						}
					}
					// Runs for every release at the top, so short pulls spring back to 0.
					resetHeader();
				}

				// 滚动到最后一个
				if (getLastVisiblePosition() == mTotalItemCount - 1) {
					// 检查是否允许上拉加载
					if (mPullLoadEnable && mFooterView.getBottomMargin() > 50) {
						mPullLoading = true;
						mFooterView.setState(2);
						// onReset (next page) fires when the footer is released past 50 px.
						// mPullLoading is cleared again by setPullLoadEnable(true).
						if (mListener != null) {
							mListener.onReset();
						}
					}
					int bottomMargin = mFooterView.getBottomMargin();
					if (bottomMargin > NONE) {
						// Mode 1 makes computeScroll animate the footer margin back to 0.
						mScrollMode = 1;
						mScroller.startScroll(0, bottomMargin, 0, -bottomMargin, 400);
						invalidate();
					}
				}
		}
		// The event still reaches ListView, so ordinary scrolling and clicks keep working.
		return super.onTouchEvent(ev);
	}

	/**
	 * 重写
	 */
	@Override
	public void setOnScrollListener(OnScrollListener l) {
		// Storing the listener instead of calling super keeps this view as the platform's
		// listener.
		mScrollListener = l;
	}

	/**
	 * 允许检索更多
	 * 
	 * @param enable true or false
	 */
	public void setPullLoadEnable(boolean enable) {
		mPullLoadEnable = enable;

		if (!mPullLoadEnable) {
			// Disabling collapses the footer content to height 0 and drops its click handler. The
			// cast assumes contentView has LinearLayout.LayoutParams.
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mFooterView.contentView.getLayoutParams();
			layoutParams.height = 0;
			mFooterView.contentView.setLayoutParams(layoutParams);
			mFooterView.setOnClickListener(null);
		} else {
			// Restores WRAP_CONTENT height, resets the footer to state 0 and installs a fresh
			// click handler.
			mPullLoading = false;
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mFooterView.contentView.getLayoutParams();
			layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
			mFooterView.contentView.setLayoutParams(layoutParams);
			mFooterView.setState(0);
			mFooterView.setOnClickListener(new DispatchClickListener(16, this));
		}
	}

	/**
	 * 设置刷新
	 * 
	 * @param enable true or false
	 */
	public void setPullRefreshEnable(boolean enable) {
		mPullRefreshEnable = enable;
		if (!mPullRefreshEnable) {
			// INVISIBLE keeps the space. Pulls still stretch the header but set no state and
			// trigger no refresh.
			mHeaderContent.setVisibility(View.INVISIBLE);
		} else {
			mHeaderContent.setVisibility(View.VISIBLE);
		}
	}
	
	public void setBGdColor(int color){
	     // Applies one colour to both the header and the footer; setHeaderBGdColor changes only
	     // the header.
	     mHeaderView.setBGdColor(color);
	     mFooterView.setBGdColor(color);
	}
	public void setHeaderBGdColor(int color){
	     mHeaderView.setBGdColor(color);
	}
	
	/**
	 * 设置刷新时间
	 * 
	 * @param time 刷新时间
	 */
	public void setRefreshTime(String time) {
		// Writes the given text into the header's time view as it is.
		mRefreshTimeView.setText(time);
	}

	/**
	 * 设置监听器
	 * 
	 * @param callbackListener
	 */
	public void setXListViewListener(StateCallback callbackListener) {
		// With null, drags and spring-backs still work, but neither onLoaded nor onReset is
		// called.
		mListener = callbackListener;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// 添加脚部到列表
		if (mFooterAdded == false) {
			// The flag stops later setAdapter calls from adding the footer a second time.
			mFooterAdded = true;
			addFooterView(mFooterView);
		}
		super.setAdapter(adapter);
	}
	
}
