/*
 * A LinearLayout exposing a current page index that starts at -1; nothing in the class changes it,
 * so getCurrentIndex returns -1 until a caller writes the public field.
 */
package com.dorlero.mc_android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class PageControlView extends LinearLayout {
	
	public int currentIndex = -1;
	public interface OnPageEndListener {
	}

	public PageControlView(Context context) {
		super(context);
	}

	/**
	 * 构造方法
	 * 
	 * @param context
	 * @param attrs
	 */
	public PageControlView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void setOnPageEndListener(final OnPageEndListener l) {
		
	}
	
	/**
	 * 获取当前页的索引
	 * 
	 * @return 当前页索引
	 */
	public int getCurrentIndex() {
		return currentIndex;
	}
}
