/*
 * Header for a pull-down load list: a bottom-aligned LinearLayout holding an inflated container
 * whose height starts at 0 and changes only through setVisiableHeight. setState records a state
 * number and shows or hides the progress bar according to canPoll.
 */
package com.dorlero.mc_android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.dorlero.mc_android.R;

public class PullDowmLoadMoreListViewHeader extends LinearLayout {

	public LinearLayout container;
	public ProgressBar progressBar;
	public int state = 0;
	public boolean canPoll = true;

	public PullDowmLoadMoreListViewHeader(Context context) {
		super(context);
		initView(context);
	}

	public PullDowmLoadMoreListViewHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public final void initView(Context context) {
		// 初始情况，设置下拉刷新view高度为0
		LayoutParams lp = new LayoutParams(
				LayoutParams.FILL_PARENT, 0);
		container = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.view_pulldown_loadmore_header, null);
		this.addView(container, lp);
		this.setGravity(Gravity.BOTTOM);
		progressBar = (ProgressBar) findViewById(R.id.pulldown_load_more_progressbar);
	}

	public int getVisiableHeight() {
		return container.getHeight();
	}

	public void setIsCanPoll(boolean canPoll) {
		this.canPoll = canPoll;
	}

	public void setState(int state) {
		// A repeated state is ignored; every branch decides visibility by canPoll alone, so a
		// change to canPoll shows only on the next different state.
		if (state == this.state)
			return;
		if (state == 2) {
			if (canPoll) {
				progressBar.setVisibility(View.VISIBLE);
			} else {
				progressBar.setVisibility(View.GONE);
			}
		} else if (canPoll) {
			progressBar.setVisibility(View.VISIBLE);
		} else {
			progressBar.setVisibility(View.GONE);
		}
		this.state = state;
	}

	public void setVisiableHeight(int height) {
		// Negative heights are clamped to 0; the container's own LayoutParams are changed and set
		// again so the new height takes effect.
		if (height < 0)
			height = 0;
		LayoutParams lp = (LayoutParams) container
				.getLayoutParams();
		lp.height = height;
		container.setLayoutParams(lp);
	}
}
