/*
 * Holds an adapter and an item-click listener for a LinearLayout and hands them back through
 * getters; the class only stores them and builds no child views from the adapter.
 */
package com.dorlero.mc_android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

public class LinearLayoutForListView extends LinearLayout {
	public BaseAdapter adapter;
	public AdapterView.OnItemClickListener onItemClickListener = null;

	public BaseAdapter getAdapter() {
		return adapter;
	}

	public AdapterView.OnItemClickListener getOnItemClickListener() {
		return onItemClickListener;
	}

	/**
	 * 构造方法
	 * 
	 * @param context
	 *            环境
	 * @param attrs
	 *            参数
	 */
	public LinearLayoutForListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 设置适配器 */
	public void setAdapter(final BaseAdapter adapter) {
		// Replacing the adapter only swaps the stored reference; no rows are added or removed
		// here.
		this.adapter = adapter;
	}

	/**
	 * 设置OnItemClickListener
	 * 
	 * @param listener
	 */
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		this.onItemClickListener = listener;
	}
}
