/*
 * Pinch zoom for a TouchImageView. Each onScale multiplies the view's accumulated saveScale by the
 * gesture's step factor and clamps it to the range minScale to maxScale. It then post-scales the
 * view's matrix by the adjusted factor and calls fixTranslation.
 */
package com.dorlero.mc_android.view;

import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Scales a TouchImageView; only mode 0 also marks the zoom start in onScaleBegin. imageView
 * must be a TouchImageView, or the cast throws.
 */
public final class ImageScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener
{
  public final AppCompatImageView imageView;
  public final int mode;

  public ImageScaleListener(AppCompatImageView imageView, int mode)
  {
	super();
	this.mode = mode;
	this.imageView = imageView;
  }
  
  @Override
  public final boolean onScale(ScaleGestureDetector detector)
  {
	// Every mode takes this same path.
	switch (mode)
	{
		default:
        float currScaleFactor = detector.getScaleFactor();
        TouchImageView touchImageView = (TouchImageView)this.imageView;
        float prevScale = touchImageView.saveScale;
        touchImageView.saveScale *= currScaleFactor;
        
        // clamp the accumulated scale and adjust this step's factor to match
        if (touchImageView.saveScale > touchImageView.maxScale)
        {
          touchImageView.saveScale = touchImageView.maxScale;
          // Example: saveScale 2.5, maxScale 3 and factor 1.5 give 3.75. That is clamped to 3, so
          // this step's factor becomes 3 / 2.5 = 1.2 and the matrix ends at exactly maxScale.
          currScaleFactor = touchImageView.maxScale / prevScale;
        }
        else if (touchImageView.saveScale < touchImageView.minScale)
        {
          touchImageView.saveScale = touchImageView.minScale;
          currScaleFactor = touchImageView.minScale / prevScale;
        }
        // While the scaled image is no wider or no taller than the view, scaling pivots on the
        // view's centre. Only when it exceeds the view on both axes does it pivot on the pinch
        // focus point.
        if ((touchImageView.origWidth * touchImageView.saveScale <= touchImageView.viewWidth) || 
          (touchImageView.origHeight * touchImageView.saveScale <= touchImageView.viewHeight))
        {
          touchImageView.matrix.postScale(currScaleFactor, currScaleFactor, touchImageView.viewWidth / 2, touchImageView.viewHeight / 2);
        }
        else
        {
          touchImageView.matrix.postScale(currScaleFactor, currScaleFactor, detector.getFocusX(), detector.getFocusY());
        }

        touchImageView.fixTranslation();
		return true;

	}
  }
  
  @Override
  public boolean onScaleBegin(ScaleGestureDetector detector)
  {
	  switch (mode)
	  {
		  case 0:
		  ((TouchImageView)this.imageView).mode = 2;
		  return true;
		  
		  default:
		  return super.onScaleBegin(detector);
	  }
  }
}
