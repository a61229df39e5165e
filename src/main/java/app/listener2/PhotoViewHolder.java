/*
 * Holds one photo slot's image and delete views and gives each its own PhotoClickListener. The
 * delete icon gets type 0, and the image gets type 1, which PhotoClickListener treats as its
 * default branch. Both listeners keep this holder so they can read the position at tap time.
 */
package app.listener2;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlero.mc_android.R;

public final class PhotoViewHolder extends RecyclerView.ViewHolder {
    public final PhotoAdapter adapter;
    public final ImageView deleteButton;
    public final ImageView photoImage;

    public PhotoViewHolder(PhotoAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.photoImage = (ImageView) itemView.findViewById(R.id.img_thumb);
        this.deleteButton = (ImageView) itemView.findViewById(R.id.ivChecked);
        this.deleteButton.setOnClickListener(new PhotoClickListener(this, itemView, 0));
        this.photoImage.setOnClickListener(new PhotoClickListener(this, itemView, 1));
    }
}
