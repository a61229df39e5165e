/*
 * Full-screen image viewer that decodes a bitmap from the byte-array extra "bitmap", fits it to
 * the screen, and supports one-finger drag and two-finger pinch zoom. onTouch keeps a small state
 * in touchMode (0 idle, 1 drag, 2 zoom). Each gesture rebuilds matrix from savedMatrix, captured
 * at its start, so motion is relative to the gesture's origin and does not accumulate. After every
 * event the scale is read back and clamped during zoom, and constrainMatrix centres the image or
 * pins it to the screen edges. Lifting a finger while still in drag mode finishes the activity.
 */
package com.dorlero.mc_android.activity.fenvaVo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.dorlero.mc_android.R;

public class ShowImagePage extends Activity implements View.OnTouchListener {
	public ImageView imageView;// 用于显示图片
	public Bitmap bitMap;// 读取bitmap
	public int imageWidth;// 图片的宽度
	public int imageHeight;// 图片的高度
	// 开始触屏的点
	public final PointF startPoint = new PointF();
	// 中间点
	public final PointF midPoint = new PointF();
	// 触屏状态
	public int touchMode = 0;
	// 当前的变换矩阵及触屏开始时保存的矩阵
	public final Matrix matrix = new Matrix();
	public final Matrix savedMatrix = new Matrix();
	// 两点触屏后计算两点之间的距离
	public float oldDistance;
	/**
	 * Placeholder sizes, replaced in onCreate by the real display metrics.
	 */
	public int screenHeight = 480;// 屏幕高度
	public int screenWidth = 320;// 屏幕宽度
	/**
	 * Overwritten in onCreate with the fit-to-screen scale, capped at 1.
	 */
	public float minScale = 0.2f;// 最小缩小倍数
	public final float maxScale = 5f;// 最大放大倍数
	public float currentScale = 1f;// 当前倍数

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.imageview);
		// 获取屏幕高度和宽度
		final DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenHeight = metrics.heightPixels;
		screenWidth = metrics.widthPixels;
		imageView = (ImageView) findViewById(R.id.imageview);
		imageView.setOnTouchListener(this);
		// 获取传入的图片数据
		Intent intent = getIntent();
		if (intent != null) {
			byte[] bis = intent.getByteArrayExtra("bitmap");
			bitMap = BitmapFactory.decodeByteArray(bis, 0, bis.length);
		}
		// 取得图片的高度和宽度
		imageWidth = bitMap.getWidth();
		imageHeight = bitMap.getHeight();
		imageView.setImageBitmap(bitMap);
		// The smaller of the two ratios fits the whole image. For a 1080x1920 screen and a
		// 2160x1000 image, the ratios are 0.5 and 1.92, so 0.5 is used.
		final float adaptiveScale = Math.min((float) screenWidth / (float) imageWidth, (float) screenHeight
				/ (float) imageHeight);
		// An image smaller than the screen is not enlarged. For a 500x500 image the ratio is 2.16,
		// so minScale becomes 1.
		minScale = adaptiveScale > 1 ? 1 : adaptiveScale;
		matrix.setScale(minScale, minScale);
		constrainMatrix();
		imageView.setImageMatrix(matrix);
	}

	/**
	 * 2点触屏时两点间的距离
	 */
	public static float spacing(final MotionEvent event) {
		// Reads pointers 0 and 1, so it is only valid while at least two fingers are down.
		final float x = event.getX(0) - event.getX(1);
		final float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	// 使图片居中或贴紧屏幕边缘
	public final void constrainMatrix() {
		// Each offset stays 0 when the image is larger than the screen on that axis and already
		// covers both of its edges.
		float translateX = 0;
		float translateY = 0;

		final RectF rect = new RectF(0, 0, imageWidth, imageHeight);
		matrix.mapRect(rect);

		final float width = rect.width();
		final float height = rect.height();

		if (width < screenWidth) {
			// screenWidth / 2 is integer division. For a 1080-pixel screen and a 540-pixel-wide
			// image at left 0, the shift is 540 - 270 - 0 = 270.
			translateX = screenWidth / 2 - width / 2 - rect.left;
		}
		else {
			// An image wider than the screen has its left gap or right gap closed, but not both,
			// since it cannot show gaps on both sides.
			if (rect.left > 0) {
				translateX = -(rect.left);
			}
			else if (rect.right < screenWidth) {
				translateX = screenWidth - rect.right;
			}
		}

		if (height < screenHeight) {
			translateY = screenHeight / 2 - height / 2 - rect.top;
		}
		else {
			if (rect.top > 0) {
				translateY = -(rect.top);
			}
			else if (rect.bottom < screenHeight) {
				translateY = screenHeight - rect.bottom;
			}
		}

		// postTranslate applies after the existing scale, so the offsets are in screen pixels.
		matrix.postTranslate(translateX, translateY);
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		final ImageView imageView = (ImageView) view;
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				savedMatrix.set(matrix);
				startPoint.set(event.getX(), event.getY());
				touchMode = 1;
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
				// Returns before the matrix is touched, because the activity is closing.
				if (touchMode == 1) {
					finish();
					return true;
				}
				touchMode = 0;
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				oldDistance = spacing(event);
				// Pointers closer than 10 px are ignored, which keeps oldDistance from being tiny
				// in the division below. touchMode then stays as it was.
				if (oldDistance > 10f) {
					savedMatrix.set(matrix);
					midPoint.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
					touchMode = 2;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (touchMode == 1) {
					// translate
					matrix.set(savedMatrix);
					// The total offset from startPoint is applied to the snapshot, not to the
					// previous frame.
					matrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);
				}
				else if (touchMode == 2) {
					// scale
					final float newDistance = spacing(event);
					if (newDistance > 10f) {
						matrix.set(savedMatrix);
						// For example, fingers moving from 200 px apart to 300 px apart give a
						// scale of 1.5 around the midpoint.
						final float scale = newDistance / oldDistance;
						System.out.println(scale + "<==放大缩小倍数");
						matrix.postScale(scale, scale, midPoint.x, midPoint.y);
					}
				}
				break;
			default:
				break;
		}
		final float[] f = new float[9];
		matrix.getValues(f);
		// MSCALE_X is read as the current zoom because every scale call here is uniform and
		// nothing rotates the matrix.
		currentScale = f[Matrix.MSCALE_X];
		if (touchMode == 2) {
			// 限制缩放范围
			if (currentScale < minScale) {
				// setScale replaces the whole matrix, dropping any translation; constrainMatrix
				// then recentres the image.
				matrix.setScale(minScale, minScale);
			}
			if (currentScale > maxScale) {
				// Above the maximum, the matrix reverts to the gesture-start snapshot instead of
				// being clamped to 5x.
				matrix.set(savedMatrix);
			}
		}
		// Runs on every event, including idle ones, so the image never rests off-centre or away
		// from the edges.
		constrainMatrix();
		// The view copies the matrix, so it is set after the scale limit and the edge constraint.
		imageView.setImageMatrix(matrix);
		return true;
	}
}
