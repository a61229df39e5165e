/*
 * Builds a two-segment switch from an inflated layout holding a left and a right TextView, and
 * shows which side is selected by swapping both views' background selectors and text colors. The
 * attribute constructor reads the ChangeBar styleable for the initial texts and selection; the
 * plain constructor keeps the layout's own texts and styling. Click handling is left to callers
 * through the two listener setters.
 */
package com.dorlero.mc_android.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlero.mc_android.R;

import app.util2.StringUtils2;

@SuppressLint("Recycle")
public class ChangeViewBar extends RelativeLayout {
	public TextView leftView = null;
	public TextView rightView = null;
	/** The same views as leftView and rightView, under the names the screens read. */
	public TextView leftButton = null;
	public TextView rightButton = null;

	public ChangeViewBar(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.changeviewbar_item, this, true);
		this.leftView = (TextView) this.findViewById(R.id.left_txv);
		this.rightView = (TextView) this.findViewById(R.id.right_txv);
		this.leftButton = this.leftView;
		this.rightButton = this.rightView;
	}

	public void setLeftBtnOnclickListener(View.OnClickListener listener) {
		this.leftView.setOnClickListener(listener);
	}

	/**
	 * true gives the left view bar_left_selector with white text and the right view
	 * bar_right_selector with base_background_color; false uses the _n_ selectors and reverses the
	 * colors. Both views are restyled on every call, so one call fully sets the state.
	 */
	public void setLeftSelect(boolean isLeftSelect) {
		if (isLeftSelect) {
			Drawable drawableLeft = getResources().getDrawable(R.drawable.bar_left_selector);
			this.leftView.setBackgroundDrawable(drawableLeft);
			Drawable drawableMiddle = getResources().getDrawable(R.drawable.bar_right_selector);
			this.rightView.setBackgroundDrawable(drawableMiddle);

			int leftTextColor = getResources().getColor(R.color.white);
			this.leftView.setTextColor(leftTextColor);
			int middleTextColor = getResources().getColor(R.color.base_background_color);
			this.rightView.setTextColor(middleTextColor);
		} else {
			Drawable drawableLeft = getResources().getDrawable(R.drawable.bar_left_n_selector);
			this.leftView.setBackgroundDrawable(drawableLeft);
			Drawable drawableMiddle = getResources().getDrawable(R.drawable.bar_right_n_selector);
			this.rightView.setBackgroundDrawable(drawableMiddle);

			int leftTextColor = getResources().getColor(R.color.base_background_color);
			this.leftView.setTextColor(leftTextColor);
			int middleTextColor = getResources().getColor(R.color.white);
			this.rightView.setTextColor(middleTextColor);
		}
	}

	public void setRightBtnOnclickListener(View.OnClickListener listener) {
		this.rightView.setOnClickListener(listener);
	}

	public ChangeViewBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.changeviewbar_item, this, true);
		this.leftView = findViewById(R.id.left_txv);
		this.rightView = findViewById(R.id.right_txv);
		this.leftButton = this.leftView;
		this.rightButton = this.rightView;
		// Indices are positions in the ChangeBar styleable: 0 is the selection flag, 1 the left
		// text and 2 the right text, so reordering its attributes changes what is read here.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ChangeBar);
		String leftText = typedArray.getString(1);
		// Text is set only when StringUtils2.isNotEmpty accepts it; otherwise the layout's text
		// stays.
		if (StringUtils2.isNotEmpty(leftText)) {
			this.leftView.setText(leftText);
		}
		String rightText = typedArray.getString(2);
		if (StringUtils2.isNotEmpty(rightText)) {
			this.rightView.setText(rightText);
		}
		// An absent flag defaults to true, left selected; the array is recycled once all three
		// values are read.
		boolean isLeftSelect = typedArray.getBoolean(0, true);
		typedArray.recycle();
		if (isLeftSelect) { // true:左选择，false:右选择
			Drawable drawableLeft = getResources().getDrawable(R.drawable.bar_left_selector);
			this.leftView.setBackgroundDrawable(drawableLeft);
			Drawable drawableRight = getResources().getDrawable(R.drawable.bar_right_selector);
			this.rightView.setBackgroundDrawable(drawableRight);
			int leftTextColor = getResources().getColor(R.color.white);
			this.leftView.setTextColor(leftTextColor);
			// The unselected side starts in fa_base_color here, while setLeftSelect uses
			// base_background_color for it.
			int rightTextColor = getResources().getColor(R.color.fa_base_color);
			this.rightView.setTextColor(rightTextColor);
		} else {
			Drawable drawableLeft = getResources().getDrawable(R.drawable.bar_left_n_selector);
			this.leftView.setBackgroundDrawable(drawableLeft);
			Drawable drawableRight = getResources().getDrawable(R.drawable.bar_right_n_selector);
			this.rightView.setBackgroundDrawable(drawableRight);
			int leftTextColor = getResources().getColor(R.color.fa_base_color);
			this.leftView.setTextColor(leftTextColor);
			int rightTextColor = getResources().getColor(R.color.white);
			this.rightView.setTextColor(rightTextColor);
		}
	}
}
