/*
 * Holder with one image view that the constructor leaves null; HomeBannerAdapter assigns it after
 * inflating.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class ImageViewHolder extends RecyclerView.ViewHolder {

    public ImageView image;

    public ImageViewHolder(View view) {
        super(view);
    }
}
