/*
 * Same two-segment switch as ChangeViewBar, but inflated from the calculator layout and styled
 * with fixed calculator_bar drawables, using white text for the selected side and grey for the
 * other. The attribute constructor applies the ChangeBar styleable texts and initial side; the
 * plain one applies none. leftBtn and rightBtn alias the two TextViews, so listeners set through
 * either name land on the same views.
 */
package com.dorlero.mc_android.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlero.mc_android.R;

import app.util2.StringUtils2;

@SuppressLint("Recycle")
public class ChangeViewBarCalculator extends RelativeLayout {
	public TextView leftView = null;
	public TextView rightView = null;
	/** The same views as leftView and rightView, under the names the screens read. */
	public TextView leftBtn = null;
	public TextView rightBtn = null;

	public ChangeViewBarCalculator(Context context) {
		super(context);
		// Only the views are looked up here; no selection styling is applied, so call
		// setLeftSelect to get the selected look.
		LayoutInflater.from(context).inflate(R.layout.changeviewbar_item_calculator, this, true);
		this.leftView = (TextView) this.findViewById(R.id.left_txv);
		this.rightView = (TextView) this.findViewById(R.id.right_txv);
		this.leftBtn = this.leftView;
		this.rightBtn = this.rightView;
	}

	public void setLeftBtnOnclickListener(View.OnClickListener listener) {
		this.leftView.setOnClickListener(listener);
	}

	/**
	 * true marks left with calculator_bar_left_s and right with calculator_bar_right_n; false uses
	 * left_n and right_s. Both views are set on each call, so the result never depends on the
	 * prior state.
	 */
	public void setLeftSelect(boolean isLeftSelect) {
		if (isLeftSelect) {
			this.leftView.setBackgroundResource(R.drawable.calculator_bar_left_s);
			this.rightView.setBackgroundResource(R.drawable.calculator_bar_right_n);

			int leftTextColor = getResources().getColor(R.color.white);
			this.leftView.setTextColor(leftTextColor);
			int middleTextColor = getResources().getColor(R.color.grey);
			this.rightView.setTextColor(middleTextColor);
		} else {
			this.leftView.setBackgroundResource(R.drawable.calculator_bar_left_n);
			this.rightView.setBackgroundResource(R.drawable.calculator_bar_right_s);

			int leftTextColor = getResources().getColor(R.color.grey);
			this.leftView.setTextColor(leftTextColor);
			int middleTextColor = getResources().getColor(R.color.white);
			this.rightView.setTextColor(middleTextColor);
		}
	}

	public void setRightBtnOnclickListener(View.OnClickListener listener) {
		this.rightView.setOnClickListener(listener);
	}

	public ChangeViewBarCalculator(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.changeviewbar_item_calculator, this, true);
		this.leftView = findViewById(R.id.left_txv);
		this.rightView = findViewById(R.id.right_txv);
		this.leftBtn = this.leftView;
		this.rightBtn = this.rightView;
		// Styleable indices: 0 is the selection flag, true when absent; 1 the left text; 2 the
		// right text. Texts that StringUtils2.isNotEmpty rejects leave the layout's text in place.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ChangeBar);
		String leftText = typedArray.getString(1);
		if (StringUtils2.isNotEmpty(leftText)) {
			this.leftView.setText(leftText);
		}
		String rightText = typedArray.getString(2);
		if (StringUtils2.isNotEmpty(rightText)) {
			this.rightView.setText(rightText);
		}
		boolean isLeftSelect = typedArray.getBoolean(0, true);
		typedArray.recycle();
		// Same drawables and colors as setLeftSelect, applied once during inflation.
		if (isLeftSelect) { // true:左选择，false:右选择
			this.leftView.setBackgroundResource(R.drawable.calculator_bar_left_s);
			this.rightView.setBackgroundResource(R.drawable.calculator_bar_right_n);
			this.leftView.setTextColor(getResources().getColor(R.color.white));
			this.rightView.setTextColor(getResources().getColor(R.color.grey));
		} else {
			this.leftView.setBackgroundResource(R.drawable.calculator_bar_left_n);
			this.rightView.setBackgroundResource(R.drawable.calculator_bar_right_s);
			this.leftView.setTextColor(getResources().getColor(R.color.grey));
			this.rightView.setTextColor(getResources().getColor(R.color.white));
		}
	}
}
