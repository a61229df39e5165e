/*
 * Keeps the bitmap from the latest onLoadingComplete call in a public field for a caller to read
 * later; the request id goes to SharedListener.
 */
package image.loader;

import android.graphics.Bitmap;
import android.view.View;

import app.callbacks.SharedListener;

public final class LoadedBitmapListener extends SharedListener {
    public Bitmap bitmap;

    public LoadedBitmapListener(int requestId) {
        super(requestId);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
