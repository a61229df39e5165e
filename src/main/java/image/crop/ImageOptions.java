/*
 * Groups an image's source and destination, given as Uri or path, with output compression format,
 * quality and size.
 */
package image.crop;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * Image input and output options.
 */
public final class ImageOptions {

    public Uri sourceUri;
    public Uri destinationUri;
    public Bitmap.CompressFormat compressFormat;
    public int compressQuality;
    public int outputWidth;
    public int outputHeight;

    public String inputPath;
    public String outputPath;
}
