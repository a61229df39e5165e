/*
 * Lays out nine point images in a 3 by 3 grid sized from the screen width, and builds a RectPoint
 * per point with the same geometry so the Drawl it creates can hit-test touches against where the
 * points appear. setParentView adds both views to a parent as equal width-by-width squares.
 */
package com.dorlero.mc_android.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;

import java.util.ArrayList;

import app.util2.CommonUtils;

public class GuestureLockView extends ViewGroup {

	public final int inset;
	public final Drawl drawView;
	public final Context context;
	public final ArrayList cells;
	public final int[] screenSize;
	public final int cellSize;

	public GuestureLockView(BaseActivity context, StringCallback callback) {
		super(context);
		this.inset = 6;
		screenSize = CommonUtils.getScreenSize(context);
		// inset is a divisor: each cell shrinks by cellSize / 6 on every side. E.g. width 1080
		// gives cellSize 360 and a shrink of 60, so cell 0 spans 60 to 300 with center 180.
		this.cellSize = (int) (screenSize[0] / 3);
		this.cells = new ArrayList();
		this.context = context;
		for(int i = 0; i < 9; ++i) {
			ImageView imageView = new ImageView(this.context);
			imageView.setBackgroundResource(R.drawable.point);
			this.addView(imageView);
			int rv = i / 3;
			int cv = i % 3;
			int left = cv * this.cellSize;
			int top = rv * this.cellSize;
			int right = left + this.cellSize;
			int bottom = top + this.cellSize;
			RectPoint cell = new RectPoint();
			cell.leftX = left + this.cellSize / this.inset;
			cell.rightX = right - this.cellSize / this.inset;
			cell.topY = top + this.cellSize / this.inset;
			cell.bottomY = bottom - this.cellSize / this.inset;
			cell.imageView = imageView;
			// 点的中心坐标
			cell.width = (cell.leftX + cell.rightX) / 2;
			cell.height = (cell.topY + cell.bottomY) / 2;
			// Indices run 1 to 9 row by row, and are what Drawl appends to the pattern string.
			cell.index = i + 1;
			this.cells.add(cell);
		}
		this.drawView = new Drawl(context, this.cells, callback);
	}

	@Override
	public final void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < this.getChildCount(); i++) {
			int rv = i / 3;
			int cv = i % 3;
			View cell = this.getChildAt(i);
			int left = cv * this.cellSize;
			int top = rv * this.cellSize;
			int right = left + this.cellSize;
			int bottom = top + this.cellSize;
			// Repeats the constructor's math so each image sits exactly on its cell's hit
			// rectangle; changing one place without the other misaligns touches.
			cell.layout(left + this.cellSize / this.inset, top + this.cellSize / this.inset, right - this.cellSize / this.inset, bottom - this.cellSize / this.inset);
		}
	}

	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		for (int i = 0; i < this.getChildCount(); ++i) {
			View view = this.getChildAt(i);
			view.measure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	public void setParentView(ViewGroup parent) {
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(screenSize[0], screenSize[0]);
		this.setLayoutParams(lp);
		this.drawView.setLayoutParams(lp);
		//绘制线条放到最下面
		parent.addView(this.drawView);
		//点放到上面
		parent.addView(this);
	}
}
