/*
 * Caches the picture and delete icons of one PhotoGridAdapter slot and keeps the adapter. It wires
 * them to PicClickListener with action 0 for the picture, which adds or previews, and 1 for
 * delete.
 */
package app.listener2;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import com.dorlero.mc_android.R;

public final class PicEditViewHolder extends RecyclerView.ViewHolder {
    public final ImageView picView;
    public final ImageView deleteButton;
    public final PhotoGridAdapter adapter;

    public PicEditViewHolder(PhotoGridAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.picView = itemView.findViewById(R.id.iv_img);
        this.deleteButton = itemView.findViewById(R.id.iv_delete);
        this.picView.setOnClickListener(new PicClickListener(this, itemView, 0));
        this.deleteButton.setOnClickListener(new PicClickListener(this, itemView, 1));
    }
}
