/*
 * Mutable holder for one ImageView, null until assigned.
 */
package app.net;

import android.widget.ImageView;

public final class ImageHolder {
    public ImageView imageView;
    public ImageHolder() {}
}
