/*
 * Adapts an ImageView to ImageTarget through a weak reference, so holding the target does not keep
 * the view alive. Each method reads the reference again on every call. Once the view is gone, the
 * methods return neutral results: 0 for sizes, null for the view and scale mode, false for the
 * setters, and the target's own hash for the ID. Height and width are looked up in a fixed order:
 * measured size, then the layout-params value, then the view's max size read by reflection.
 */
package app.image.target;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

import image.loader.ImageViewScaleMode;

import logging.ImageLoaderLog;

/**
 * 以弱引用持有 {@link ImageView} 的 {@link ImageTarget}。
 */
public final class ImageViewTarget implements ImageTarget {
  public final WeakReference viewRef;
  public final boolean useLayoutSize;

  public ImageViewTarget(ImageView imageView) {
    this.viewRef = new WeakReference<>(imageView);
    // Always true with this constructor, so the measured-size step below is always tried.
    this.useLayoutSize = true;
  }

  // 通过反射读取 ImageView 的最大尺寸字段，无效时返回 0
  public static int readMaxDimension(ImageView view, String fieldName) {
    int value = 0;
    try {
      // Reads a private ImageView field by name. A missing field or denied access is logged and
      // gives 0.
      Field field = ImageView.class.getDeclaredField(fieldName);
          field.setAccessible(true);
          value = (Integer) field.get(view);
    } catch (Exception e) {
      ImageLoaderLog.log(Log.ERROR, e, null);
      return 0;
    }
      // Values of 0 or less and Integer.MAX_VALUE, which ImageView keeps when no max is set, all
      // count as no limit and give 0.
      if (!(value > 0) || !(value < Integer.MAX_VALUE)) {
          return 0;
      }

    return value;
  }

  @Override
  public final boolean isCleared() {
    return viewRef.get() == null;
  }

  @Override
  public final int getHeight() {
    int R;
    ImageView imageView = (ImageView) viewRef.get();
    if (imageView != null) {
      ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
          // -2 is WRAP_CONTENT; then the measured height is skipped. Example: before layout with
          // height 200, getHeight() is 0, so R2 falls to 200. With WRAP_CONTENT, R2 is -2, which
          // is not positive, so mMaxHeight is read and 0 comes back if none is set.
          R = (!useLayoutSize || layoutParams == null || layoutParams.height == -2) ? 0 : imageView.getHeight();
          int R2 = (layoutParams != null && R <= 0) ? layoutParams.height : R;
          return R2 > 0 ? R2 : readMaxDimension(imageView, "mMaxHeight");
    } else {
          // A cleared view reports height 0.
          R = 0;
    }

    return R;
  }

  @Override
  public final int getWidth() {
    ImageView imageView = (ImageView) viewRef.get();
    int R = 0;
    if (imageView != null) {
      ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
          // Same order as height: measured width unless WRAP_CONTENT, then the params width, then
          // mMaxWidth.
          R = (!useLayoutSize || layoutParams == null || layoutParams.width == -2) ? 0 : imageView.getWidth();
          if (layoutParams != null && R <= 0) {
        R = layoutParams.width;
      }
          return R > 0 ? R : readMaxDimension(imageView, "mMaxWidth");
    }

    return R;
  }

  @Override
  public final boolean setDrawable(Drawable drawable) {
    ImageView imageView = (ImageView) viewRef.get();
    if (imageView != null) {
          imageView.setImageDrawable(drawable);
          return true;
    } else {
      return false;
    }
  }

  @Override
  public final View getView() {
    return (ImageView) this.viewRef.get();
  }

  @Override
  public final int getId() {
    ImageView imageView = (ImageView) viewRef.get();
      // With a live view, every target wrapping that view shares one ID. After clearing, the
      // target falls back to its own hash.
      if (imageView == null) return hashCode();
    return imageView.hashCode();
  }

  @Override
  public final ImageViewScaleMode getImageSize() {
    ImageView imageView = (ImageView) viewRef.get();
    if (imageView != null) {
        // Returns null once the view has been collected, so callers must check before using the
        // scale mode.
        return ImageViewScaleMode.fromImageView(imageView);
    } else {
      return null;
    }
  }

  @Override
  public final boolean setBitmap(Bitmap bitmap) {
    ImageView imageView = (ImageView) viewRef.get();
    if (imageView != null) {
      // Like setDrawable, this returns false when the view is gone, which tells the caller nothing
      // was shown.
      imageView.setImageBitmap(bitmap);
        return true;
    } else {
      return false;
    }
  }
}
