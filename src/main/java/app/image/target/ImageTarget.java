package app.image.target;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import image.loader.ImageViewScaleMode;

/**
 * A view that images are drawn into. In ImageViewTarget the setters return false once the view is
 * gone.
 */
public interface ImageTarget {
    /**
     * Returns true once the wrapped view is no longer available.
     */
    boolean isCleared();

    int getHeight();

    int getWidth();

    boolean setDrawable(Drawable drawable);

    View getView();

    int getId();

    ImageViewScaleMode getImageSize();

    boolean setBitmap(Bitmap bitmap);
}
