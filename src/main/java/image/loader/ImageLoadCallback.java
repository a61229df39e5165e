/*
 * Declares two callbacks: one for a cancelled load, one delivering the loaded bitmap with its URI
 * and view.
 */
package image.loader;

import android.graphics.Bitmap;
import android.view.View;

public interface ImageLoadCallback {
   void onLoadingCancelled ();

   void onLoadingComplete (String imageUri, View view, Bitmap loadedBitmap);
}
