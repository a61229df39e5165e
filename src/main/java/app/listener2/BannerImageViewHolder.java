/*
 * Holder for one RecyclerView row that exposes a single ImageView. The constructor does not look
 * it up, so imageView stays null until the creating code assigns it.
 */
package app.listener2;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class BannerImageViewHolder extends RecyclerView.ViewHolder {

    public ImageView imageView;

    public BannerImageViewHolder(View itemView) {
        super(itemView);
    }
}
