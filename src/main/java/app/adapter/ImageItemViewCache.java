/*
 * Plain holder for one row's two text views and image.
 */
package app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class ImageItemViewCache {

    public TextView titleView;
    public TextView subtitleView;
    public ImageView imageView;
}
