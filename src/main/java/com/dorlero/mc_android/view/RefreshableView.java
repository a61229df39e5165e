/*
 * Pull-to-refresh container: a LinearLayout that inflates a header and adds it as its first child.
 * The header's negative top margin equals its own height, which keeps it just out of sight, and
 * the header is moved by changing that margin. onInterceptTouchEvent takes over a gesture once the
 * finger moves down more than 6 px while every ListView child is scrolled to its top. onTouchEvent
 * then drags the header with resistance. On release it either animates the header to margin 0 and
 * calls the listener's onRefresh, or animates it back out of view. The Scroller drives those
 * animations through computeScroll, and callers end a refresh with finishRefresh or
 * finishRefreshing.
 */
package com.dorlero.mc_android.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

import app.util2.AppHelper;
import app.util2.CommonUtils;
import app.util2.StringUtils2;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;

import java.util.Date;

public class RefreshableView extends LinearLayout {
	/**
	 * The constructor's context, cast to BaseActivity; it also serves as the default refresh
	 * listener and the SharedPreferences source.
	 */
	public final BaseActivity activity;
	// 隐藏时的距离
	public int hiddenMargin = -80;
	// 惯性滑动
	public Scroller scroller;
	// 随手指移动的View
	public View headerView;
	public ImageView arrowImage;
	public ProgressBar progressBar;
	public TextView statusText;
	public TextView timeText;
	public RefreshCallback refreshListener;
	/**
	 * Raw screen Y of the last touch event, shared by onInterceptTouchEvent and onTouchEvent so
	 * each MOVE measures dy against the previous event.
	 */
	public int lastTouchY;
	public String lastRefreshKey;
	/**
	 * Returns false only when a ListView child has items and its first row is scrolled off or
	 * partly above the top. With only the header child, no ListView, or an empty ListView it
	 * returns true.
	 */
	public final boolean isAtTop() {
		// 如果当前之前有两个元素（添加了头部），则第0个元素是刷新组件
		if(getChildCount() > 1) {
			for(int i = 0, length = getChildCount(); i < length; i++) {
				// ListView滚下去了不能下拉
				View view = getChildAt(i);
				if(view instanceof ListView) {
					ListView listView = (ListView) view;
					View childView = listView.getChildAt(0);
					// ListView不是空的
					if(childView != null) {
						// ListView的第0项不是顶格显示
						if(listView.getFirstVisiblePosition() > 0) {
							return false;
						}
						// ListView的第0项顶部出屏幕了不是刚好全部显示
						if(childView.getTop() < 0) {
							return false;
						}
					}
				}
			}
		}
		return true;
	}
	// 快速复位
	public final void resetHeader() {
		// 复位不用动
		if(progressBar.getVisibility() == View.GONE) {
			return;
		}
		// After a release the margin sits at 0, so this scrolls from 0 by hiddenMargin, ending at
		// the hidden position; the early return above makes it act only while the progress bar
		// shows a refresh.
		scroller.startScroll(0, (0 - ((LinearLayout.LayoutParams) headerView.getLayoutParams()).topMargin), 0, hiddenMargin);
		progressBar.setVisibility(View.GONE);
		invalidate();
	}
	public RefreshableView(Context context) {
		this(context, null);
		
		// The activity, header and scroller are all set up by the two-argument constructor.
	}
	public void setRefreshListener(RefreshCallback refreshListener) {
		this.refreshListener = refreshListener;
	}
	public RefreshableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// The header height in pixels for 80dp, negated; a context that is not a BaseActivity
		// fails this cast with ClassCastException.
		hiddenMargin = -CommonUtils.dpToPx((this.activity = (BaseActivity) context), 80.0F);
		// 用来获取Refresh上次刷新的时间戳
		lastRefreshKey = this.activity.getClass().getName() + (RefreshableView.class.getSimpleName() + "RefreshlastRefreshTime");
		// 初始化滚动
		scroller = new Scroller(this.activity);
		// 随手指移动的View
		headerView = LayoutInflater.from(this.activity).inflate(R.layout.view_refreshabled_view_header, null);
		arrowImage = (ImageView) headerView.findViewById(R.id.view_header_refresh_edge_time_image);
		progressBar = (ProgressBar) headerView.findViewById(R.id.view_header_refresh_edge_time_progress_bar);
		statusText = (TextView) headerView.findViewById(R.id.view_header_refresh_edge_time_text);
		timeText = (TextView) headerView.findViewById(R.id.view_header_refresh_edge_time_time);
		// 这个LayoutParams位于LinearLayout中
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, -hiddenMargin);
		layoutParams.topMargin = hiddenMargin;
		layoutParams.gravity = Gravity.CENTER;
		addView(headerView, layoutParams);
        // 现在这个Activity是Listener
        refreshListener = this.activity;
		this.activity.getResources().getString(R.string.view_header_refresh_edge_time_pull);
		this.activity.getResources().getString(R.string.view_header_refresh_edge_time_release);
		// Fills timeText from the stored time, and also stores the current time as the new value.
		updateLastRefreshTime();
	}
	public void setRefreshEnabled(boolean refreshable) {
	}
	@Override
	public final void computeScroll() {
		// CPU执行window.computeScroll()时call这儿
		if(scroller.computeScrollOffset()) {
			int y = scroller.getCurrY();
			LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) headerView.getLayoutParams();
			// The clamp stops the header from rising past fully hidden: with hiddenMargin -240, a
			// scroll position of -270 is written as -240.
			linearLayoutParams.topMargin = Math.max(y, hiddenMargin);
			headerView.setLayoutParams(linearLayoutParams);
			headerView.invalidate();
			invalidate();
		}
	}
	/**
	 *	子view处理事件过程：
	 *	先dispatchTouchEvent()->onTouch()->onTouchEvent()
	 * 	--注意，dispatchTouchEvent()默认return super.dispatchEvent(ev)[调子view的dispatchTouchEvent(ev)]
	 * 	--注意，当我们为某无控件设置onTouchEvent时，有两点需要注意：
     * 1. 其从action_Down开始
     * 2. 如果进入action_down中return false，则不会进入该次touch的其他部分(action_up,action_move)
	 * 事件由上到下分发到底层View，底层View处理事件：
	 * 1. onTouch()>onTouch()，如果方法返回true，则处理事件结束，否则执行2；
	 * 2. onTouch()>onTouchEvent()，如果该方法返回true，则处理事件结束，否则执行3；
	 * 3.事件向上反馈到父View，同样，最先执行onTouch()
	 */
	@Override
	public final boolean onInterceptTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		int y = (int) ev.getRawY();
		switch(action) {
			case MotionEvent.ACTION_DOWN: {
				lastTouchY = y;
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				int dy = y - lastTouchY;
				lastTouchY = y;
				// Only a downward step of more than 6 px with the list at its top is taken over;
				// returning true sends the rest of the gesture to onTouchEvent, while false leaves
				// it with the children.
				if(dy > 6 && isAtTop()) {
					return true;
				}
				break;
			}
		}
		return false; 
	}
	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		int y = (int) event.getRawY();
		switch(event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastTouchY = y;
				break;
			case MotionEvent.ACTION_MOVE:
				Log.i("LILITH", "ACTION_MOVE");
				int dy = y - lastTouchY;
				if (isAtTop()&&dy < 6) {
				}
				LinearLayout.LayoutParams layoutParams = ((LinearLayout.LayoutParams) headerView.getLayoutParams());
				// 阻力效果，下拉放大。上拉不放大。
				if (dy > 0) {
					// Resistance: the margin moves 30% of the finger's step, cut to an int, so a
					// 20 px pull moves a margin of -240 to -234; upward steps leave it unchanged.
					layoutParams.topMargin = (int) (layoutParams.topMargin + (0.3f * dy));
					headerView.setLayoutParams(layoutParams);
					headerView.invalidate();
					invalidate();
				}
				timeText.setVisibility(View.VISIBLE);
				statusText.setVisibility(View.VISIBLE);
				arrowImage.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
				// Margin 0 is the threshold: once the header is fully shown plus any overpull,
				// release triggers a refresh.
				if(layoutParams.topMargin > 0) { // 下拉在0以上，改成释放刷新
					statusText.setText(R.string.view_header_refresh_edge_time_release);
					arrowImage.setImageResource(R.drawable.down_arrow);
				}
				else { // 下拉在0以下，改成下拉刷新
					statusText.setText(R.string.view_header_refresh_edge_time_pull);
					arrowImage.setImageResource(R.drawable.up_arrow);
				}
				lastTouchY = y;
				break;
			case MotionEvent.ACTION_UP:
				Log.i("LILITH", "ACTION_UP");
				layoutParams = (LinearLayout.LayoutParams) headerView.getLayoutParams();
				Log.i("LILITH", "fling()" + layoutParams.topMargin);
				if(layoutParams.topMargin > 0) { // 用户拉动了滚动视图，释放开始加载
					int currentY = ((LinearLayout.LayoutParams) headerView.getLayoutParams()).topMargin;
					arrowImage.setVisibility(View.GONE);
					// The progress bar must be visible here, because resetHeader returns early
					// unless it is.
					progressBar.setVisibility(View.VISIBLE);
					timeText.setVisibility(View.GONE);
					statusText.setVisibility(View.GONE);
					// 复位现在的位置
					scroller.startScroll(0, currentY, 0, (0 - currentY));
					invalidate();
					long currentTime = System.currentTimeMillis();
					// The refresh time is saved before onRefresh runs, so the stored time marks
					// when this refresh started.
					updateLastRefreshTime();
					if(refreshListener != null) {
						refreshListener.onRefresh(this);
					}
				}
				else { // 没有刷新
					int currentY = ((LinearLayout.LayoutParams) headerView.getLayoutParams()).topMargin;
					// 将有刷新时间戳的View关闭，整个大View关闭
					scroller.startScroll(0, currentY, 0, hiddenMargin);
					progressBar.setVisibility(View.GONE);
					invalidate();
				}
				break;
		}
		// 必须始终返回true，保证接收到子控件所有事件
		return true;
	}
	/**
	 * Shows the previously stored time, or "从未刷新" when the key is missing (default -1), then
	 * overwrites the key with now. The displayed time is therefore the one before this call.
	 */
	public final void updateLastRefreshTime() {
		String helperText = AppHelper.text;
		SharedPreferences sharedPreferences = activity.getSharedPreferences("DORLERO_MC_ANDROID_SETTING_INFOS", Context.MODE_PRIVATE);
		long lastRefreshTime = sharedPreferences.getLong(lastRefreshKey, -1);
		if(lastRefreshTime != -1) {
			timeText.setText(StringUtils2.formatDate(new Date(lastRefreshTime)));
		}
		else {
			timeText.setText("从未刷新");
		}
		sharedPreferences.edit().putLong(lastRefreshKey, System.currentTimeMillis()).commit();
	}
	/** Ends a refresh: the header scrolls back out of sight, as resetHeader does. */
	public final void finishRefresh() {
		resetHeader();
	}
	/**
	 * Same effect as finishRefresh.
	 */
	public final void finishRefreshing() {
		resetHeader();
	}
}
