/*
 * Holds a rectangle's edges, a checked flag, size, index, and the ImageView that shows it.
 * setChecked keeps the flag and the image's check or uncheck background in step. Equality and
 * hashing use only the four edges and the ImageView, so points that differ only in checked, width,
 * height or index are equal.
 */
package com.dorlero.mc_android.view;

import android.widget.ImageView;

import com.dorlero.mc_android.R;

public final class RectPoint
{
  public int leftX;
  public int rightX;
  public int topY;
  public int bottomY;
  public boolean checked;
  public int width;
  public int height;
  public int index;
  public ImageView imageView;

  public final void setChecked(boolean bl)
  {
	// imageView must be set before setChecked, which uses it without a null check.
	ImageView imageView = this.imageView;
    this.checked = bl;
    if (bl)
    {
      imageView.setBackgroundResource(R.drawable.check_red);
    }
    else
    {
      imageView.setBackgroundResource(R.drawable.uncheck_red);
    }
  }

  @Override
  public boolean equals(Object obj)
  {
    if (this == obj) {
      return true;
    }

    if (obj == null) {
      return false;
    }

    if (RectPoint.class != obj.getClass()) {
      return false;
    }
    RectPoint other = (RectPoint)obj;
    ImageView image = other.imageView;
    if (this.bottomY != other.bottomY) {
      return false;
    }
    
    if (this.imageView == null)
    {
      if (image != null) {
        return false;
      }
    }
    else if (!this.imageView.equals(image)) {
      return false;
    }
    
    if (this.leftX != other.leftX) {
      return false;
    }
    
    if (this.rightX != other.rightX) {
      return false;
    }

    if (this.topY != other.topY)
    {
      return false;
    }
    
    return true;
  }

  @Override
  public final int hashCode()
  {
    // Uses the usual 31-multiplier fold over the same fields that equals compares. With all edges
    // 0 and no image, the result is 31^5 = 28,629,151.
    int result = this.bottomY + 31;
    result = 31 * result + (this.imageView == null ? 0 : this.imageView.hashCode());
    result = 31 * result + this.leftX;
    result = 31 * result + this.rightX;
    result = 31 * result + this.topY;
    return result;
  }

  @Override
  public final String toString()
  {
    return "Point [leftX=" + this.leftX + ", rightX=" + this.rightX + ", topY=" + this.topY + ", bottomY=" + this.bottomY + "]";
  }
}
