/*
 * ImageDisplayer that shows each loaded bitmap on the target as a round CircleBitmapDrawable.
 * targetWidth is only handed to the superclass.
 */
package com.dorlero.mc_android.view;

import android.graphics.Bitmap;

import display.ImageDisplayer;
import app.image.target.ImageTarget;

public final class CircleImageTarget extends ImageDisplayer
{
  public CircleImageTarget(int targetWidth)
  {
	super(targetWidth);
  }

  @Override
  public final void display(Bitmap bitmap, ImageTarget target)
  {
	CircleBitmapDrawable drawable = new CircleBitmapDrawable(bitmap);
    target.setDrawable(drawable);
  }
}
