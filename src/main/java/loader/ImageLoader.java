package loader;

import android.content.Context;

/**
 * Entry point of the file downloader: ImageLoader.with(context) gives a request to which the cache
 * folder is set before build().
 */
public final class ImageLoader {

    private ImageLoader() {
    }

    public static ImageRequest with(Context context) {
        return new ImageRequest(context);
    }
}
