/*
 * Draws a bitmap clipped to an oval, which is a circle when the bounds are square. The constructor
 * wraps the bitmap in a clamped BitmapShader on an anti-aliased paint. onBoundsChange then
 * rescales the shader so the whole bitmap covers the bounds. draw fills a rounded rectangle whose
 * corner radii are half the width and half the height.
 */
package com.dorlero.mc_android.view;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public final class CircleBitmapDrawable extends Drawable
{
  public final RectF drawRect;
  public final BitmapShader shader;
  public final Paint paint;
  public final RectF bitmapRect;

  public CircleBitmapDrawable(Bitmap bitmap)
  {
    this.drawRect = new RectF();
    Shader.TileMode tileMode = Shader.TileMode.CLAMP;
    this.shader = new BitmapShader(bitmap, tileMode, tileMode);
    this.bitmapRect = new RectF(0.0F, 0.0F, bitmap.getWidth(), bitmap.getHeight());
    Paint paint = new Paint();
    this.paint = paint;
    paint.setAntiAlias(true);
    paint.setShader(this.shader);
  }

  @Override
  public int getOpacity()
  {
    // -3 is PixelFormat.TRANSLUCENT, because the corners outside the oval are left undrawn.
    return -3;
  }

  @Override
  public void onBoundsChange(Rect bounds)
  {
    super.onBoundsChange(bounds);
    this.drawRect.set(0.0F, 0.0F, bounds.width(), bounds.height());
    Matrix matrix = new Matrix();
    // FILL scales x and y separately, so a 100x50 bitmap in 200x200 bounds is scaled by 2 and by 4
    // and loses its aspect ratio.
    matrix.setRectToRect(this.bitmapRect, this.drawRect, Matrix.ScaleToFit.FILL);
    this.shader.setLocalMatrix(matrix);
  }

  @Override
  public void setAlpha(int alpha)
  {
	this.paint.setAlpha(alpha);
  }

  @Override
  public void draw(Canvas canvas)
  {
    RectF drawRect = this.drawRect;
    canvas.drawRoundRect(drawRect, drawRect.width() / 2.0F, this.drawRect.height() / 2.0F, this.paint);
  }

  @Override
  public void setColorFilter(ColorFilter colorFilter)
  {
    this.paint.setColorFilter(colorFilter);
  }
}
