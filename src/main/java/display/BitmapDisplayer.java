package display;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

import app.image.target.ImageTarget;

/**
 * An image loader displayer that puts the loaded bitmap into the app's ImageTarget, whatever the
 * bitmap was loaded from (see ImageDisplayer for the abstract class form).
 */
public interface BitmapDisplayer extends com.nostra13.universalimageloader.core.display.BitmapDisplayer {

    void display(Bitmap bitmap, ImageTarget target);

    @Override
    default void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        display(bitmap, new ImageDisplayer.AwareTarget(imageAware));
    }
}
