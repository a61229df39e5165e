/*
 * A ListView whose constructors keep its context as a BaseActivity in activity and install a
 * PauseImageLoadScrollListener built with 1 and this view.
 */
package com.dorlero.mc_android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import androidx.appcompat.widget.PauseImageLoadScrollListener;

import com.dorlero.mc_android.base.activity.BaseActivity;

public class ChildListView extends ListView {
	public BaseActivity activity;

	public ChildListView(Context context) {
		super(context);
		setOnScrollListener(context);
	}

	public ChildListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(context);
	}

	@SuppressWarnings("deprecation")
	public void setOnScrollListener(Context context) {
		// Throws ClassCastException if the context is not a BaseActivity.
		activity = (BaseActivity) context;
		setOnScrollListener(new PauseImageLoadScrollListener(1, this));
	}
}
