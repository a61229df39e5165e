/*
 * Adapts the Universal Image Loader displayer callback to the app's ImageTarget. The
 * three-argument display wraps the loader's ImageAware in an AwareTarget, drops where the bitmap
 * was loaded from, and calls the subclass's two-argument display. AwareTarget forwards each
 * ImageTarget call to the wrapped ImageAware, so every size read and image write reaches the
 * loader's view wrapper directly.
 */
package display;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

import app.image.target.ImageTarget;
import image.loader.ImageViewScaleMode;

/**
 * An image loader displayer whose subclasses put the loaded bitmap into the app's ImageTarget,
 * whatever the bitmap was loaded from.
 */
public abstract class ImageDisplayer implements BitmapDisplayer {

    public final int targetWidth;

    public ImageDisplayer(int targetWidth) {
        this.targetWidth = targetWidth;
    }

    public abstract void display(Bitmap bitmap, ImageTarget target);

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        // A new wrapper is made on every call. It keeps nothing but the ImageAware, so it needs no
        // reuse or cleanup.
        display(bitmap, new AwareTarget(imageAware));
    }

    /** The loader's view wrapper seen as an ImageTarget. */
    static final class AwareTarget implements ImageTarget {
        final ImageAware aware;

        AwareTarget(ImageAware aware) {
            this.aware = aware;
        }

        @Override
        public boolean isCleared() {
            return aware.isCollected();
        }

        @Override
        public int getHeight() {
            return aware.getHeight();
        }

        @Override
        public int getWidth() {
            return aware.getWidth();
        }

        @Override
        public boolean setDrawable(Drawable drawable) {
            // Returns the wrapper's own result, so the caller learns whether the drawable was
            // actually set.
            return aware.setImageDrawable(drawable);
        }

        @Override
        public View getView() {
            return aware.getWrappedView();
        }

        @Override
        public int getId() {
            return aware.getId();
        }

        @Override
        public ImageViewScaleMode getImageSize() {
            // Only CROP maps to CROP; any other scale type the loader reports maps to FIT_INSIDE.
            return aware.getScaleType() == ViewScaleType.CROP ? ImageViewScaleMode.CROP : ImageViewScaleMode.FIT_INSIDE;
        }

        @Override
        public boolean setBitmap(Bitmap bitmap) {
            // As with setDrawable, the wrapper's own success flag is returned unchanged.
            return aware.setImageBitmap(bitmap);
        }
    }
}
