/*
 * Immutable triple that ties a decoded bitmap to its string key and to the image view it belongs
 * to.
 */
package app.image.model;

import android.graphics.Bitmap;
import android.widget.ImageView;

public final class BitmapEntry {

    public final Bitmap bitmap;

    public final String key;
    public final ImageView imageView;

    public BitmapEntry(final Bitmap bitmap, final String key, final ImageView imageView) {
        this.bitmap = bitmap;
        this.key = key;
        this.imageView = imageView;
    }

}
