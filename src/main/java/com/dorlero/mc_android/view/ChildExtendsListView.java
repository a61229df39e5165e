/*
 * An ExpandableListView that, from either constructor, runs a setup step which casts its context
 * to BaseActivity and installs an EmptyScrollListener as the scroll listener, so its context must
 * be a BaseActivity.
 */
package com.dorlero.mc_android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;

public class ChildExtendsListView extends ExpandableListView {
	public ChildExtendsListView(Context context) {
		super(context);
		setOnScrollListener(context);
	}

	public ChildExtendsListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(context);
	}

	@SuppressWarnings("deprecation")
	public void setOnScrollListener(Context context) {
		// The cast throws ClassCastException for any other Context, such as an application
		// context.
		final BaseActivity activity = (BaseActivity) context;
		Matrix matrix = new Matrix();
		Drawable drawable = context.getResources().getDrawable(R.drawable.space);
		Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
		matrix.setRotate(90);
		Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		setOnScrollListener(new EmptyScrollListener());
	}
}
