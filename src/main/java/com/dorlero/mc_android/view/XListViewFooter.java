package com.dorlero.mc_android.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorlero.mc_android.R;

/**
 * The "load more" row at the bottom of the pull lists. The list pulls it up by growing its
 * bottom margin, and sets its state as the pull goes on: a hint while pulling, another once
 * letting go would load, and a spinner while loading.
 */
public class XListViewFooter extends LinearLayout {
	public static final int STATE_NORMAL = 0;
	public static final int STATE_READY = 1;
	public static final int STATE_LOADING = 2;

	/** The visible part; its height is set to 0 to hide the footer and to WRAP_CONTENT to show it. */
	public LinearLayout contentView;
	public ProgressBar progressBar;
	public TextView hintView;

	public XListViewFooter(Context context) {
		super(context);
		init(context);
	}

	public XListViewFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public final void init(Context context) {
		setOrientation(VERTICAL);
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
				getResources().getDisplayMetrics());

		contentView = new LinearLayout(context);
		contentView.setId(R.id.xlistview_footer_content);
		contentView.setOrientation(HORIZONTAL);
		contentView.setGravity(Gravity.CENTER);
		contentView.setPadding(padding, padding, padding, padding);

		progressBar = new ProgressBar(context);
		progressBar.setId(R.id.xlistview_footer_progressbar);
		progressBar.setVisibility(View.GONE);
		int barSize = padding * 2;
		contentView.addView(progressBar, new LayoutParams(barSize, barSize));

		hintView = new TextView(context);
		hintView.setId(R.id.xlistview_footer_hint_textview);
		hintView.setTextColor(Color.GRAY);
		hintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		hintView.setPadding(padding, 0, 0, 0);
		hintView.setText("查看更多");
		contentView.addView(hintView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		addView(contentView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	public void setState(int state) {
		if (state == STATE_LOADING) {
			progressBar.setVisibility(View.VISIBLE);
			hintView.setText("正在加载...");
		} else if (state == STATE_READY) {
			progressBar.setVisibility(View.GONE);
			hintView.setText("松开载入更多");
		} else {
			progressBar.setVisibility(View.GONE);
			hintView.setText("查看更多");
		}
	}

	/** Negative margins count as 0. */
	public void setBottomMargin(int height) {
		if (height < 0) {
			height = 0;
		}
		LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
		lp.bottomMargin = height;
		contentView.setLayoutParams(lp);
	}

	public int getBottomMargin() {
		LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
		return lp.bottomMargin;
	}

	public void setBGdColor(int color) {
		contentView.setBackgroundColor(color);
	}
}
