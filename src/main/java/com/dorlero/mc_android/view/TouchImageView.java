package com.dorlero.mc_android.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that fits its picture, zooms it with two fingers between minScale and maxScale
 * (ImageScaleListener does the scaling) and drags it with one finger, never past its edges.
 * A tap still reaches the view's click listener.
 */
public class TouchImageView extends AppCompatImageView {
	public static final int NONE = 0;
	public static final int DRAG = 1;
	public static final int ZOOM = 2;

	public Matrix matrix = new Matrix();
	/** NONE, DRAG or ZOOM, for the gesture going on. */
	public int mode = NONE;
	/** The zoom on top of the fitted size; 1 is the picture fitted to the view. */
	public float saveScale = 1f;
	public float minScale = 1f;
	public float maxScale = 3f;
	public int viewWidth;
	public int viewHeight;
	/** The fitted size of the picture at saveScale 1. */
	public float origWidth;
	public float origHeight;

	private final PointF last = new PointF();
	private final PointF start = new PointF();
	private final float[] values = new float[9];
	private int oldMeasuredWidth;
	private int oldMeasuredHeight;
	private ScaleGestureDetector scaleDetector;

	public TouchImageView(Context context) {
		super(context);
		init(context);
	}

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		super.setClickable(true);
		scaleDetector = new ScaleGestureDetector(context, new ImageScaleListener(this, 0));
		setImageMatrix(matrix);
		setScaleType(ScaleType.MATRIX);
		setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return handleTouch(event);
			}
		});
	}

	private boolean handleTouch(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		PointF curr = new PointF(event.getX(), event.getY());
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			last.set(curr);
			start.set(last);
			mode = DRAG;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == DRAG) {
				float deltaX = fixDragTrans(curr.x - last.x, viewWidth, origWidth * saveScale);
				float deltaY = fixDragTrans(curr.y - last.y, viewHeight, origHeight * saveScale);
				matrix.postTranslate(deltaX, deltaY);
				fixTranslation();
				last.set(curr.x, curr.y);
			}
			break;
		case MotionEvent.ACTION_UP:
			mode = NONE;
			// A touch that hardly moved counts as a tap.
			if (Math.abs(curr.x - start.x) < 3 && Math.abs(curr.y - start.y) < 3) {
				performClick();
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			mode = NONE;
			break;
		default:
			break;
		}
		setImageMatrix(matrix);
		invalidate();
		return true;
	}

	public void setMaxZoom(float maxScale) {
		this.maxScale = maxScale;
	}

	public void setMinZoom(float minScale) {
		this.minScale = minScale;
	}

	/** Pulls the picture back so no gap shows at an edge while it is larger than the view. */
	public void fixTranslation() {
		matrix.getValues(values);
		float transX = values[Matrix.MTRANS_X];
		float transY = values[Matrix.MTRANS_Y];
		float fixTransX = getFixTrans(transX, viewWidth, origWidth * saveScale);
		float fixTransY = getFixTrans(transY, viewHeight, origHeight * saveScale);
		if (fixTransX != 0 || fixTransY != 0) {
			matrix.postTranslate(fixTransX, fixTransY);
		}
	}

	private float getFixTrans(float trans, float viewSize, float contentSize) {
		float minTrans;
		float maxTrans;
		if (contentSize <= viewSize) {
			minTrans = 0;
			maxTrans = viewSize - contentSize;
		} else {
			minTrans = viewSize - contentSize;
			maxTrans = 0;
		}
		if (trans < minTrans) {
			return -trans + minTrans;
		}
		if (trans > maxTrans) {
			return -trans + maxTrans;
		}
		return 0;
	}

	private float fixDragTrans(float delta, float viewSize, float contentSize) {
		return contentSize <= viewSize ? 0 : delta;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		viewWidth = MeasureSpec.getSize(widthMeasureSpec);
		viewHeight = MeasureSpec.getSize(heightMeasureSpec);
		if ((oldMeasuredWidth == viewWidth && oldMeasuredHeight == viewHeight)
				|| viewWidth == 0 || viewHeight == 0) {
			return;
		}
		oldMeasuredWidth = viewWidth;
		oldMeasuredHeight = viewHeight;
		if (saveScale == 1f) {
			fitImage();
		}
		fixTranslation();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		if (matrix != null && viewWidth > 0 && viewHeight > 0) {
			saveScale = 1f;
			fitImage();
		}
	}

	/** Fits the picture into the view, centred, at saveScale 1. */
	private void fitImage() {
		Drawable drawable = getDrawable();
		if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
			return;
		}
		int bmWidth = drawable.getIntrinsicWidth();
		int bmHeight = drawable.getIntrinsicHeight();
		float scale = Math.min((float) viewWidth / bmWidth, (float) viewHeight / bmHeight);
		matrix.setScale(scale, scale);
		float redundantYSpace = viewHeight - scale * bmHeight;
		float redundantXSpace = viewWidth - scale * bmWidth;
		matrix.postTranslate(redundantXSpace / 2, redundantYSpace / 2);
		origWidth = viewWidth - redundantXSpace;
		origHeight = viewHeight - redundantYSpace;
		setImageMatrix(matrix);
	}
}
