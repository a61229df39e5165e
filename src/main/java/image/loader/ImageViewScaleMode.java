/*
 * Reduces an ImageView's scale type to two modes: the FIT_* types and CENTER_INSIDE become
 * FIT_INSIDE, and every other type becomes CROP.
 */
package image.loader;

import android.widget.ImageView;

public enum ImageViewScaleMode {
   FIT_INSIDE,
   CROP;

   public static ImageViewScaleMode fromImageView(ImageView imageView) {
      switch (imageView.getScaleType()) {
      case FIT_CENTER:
      case FIT_XY:
      case FIT_START:
      case FIT_END:
      case CENTER_INSIDE:
         return FIT_INSIDE;

      // CENTER, CENTER_CROP and MATRIX all land here.
      default:
         return CROP;
      }
   }
}
