/*
 * RecyclerView holder with image and label slots. The constructor leaves both null, so its creator
 * must assign them.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ImageLabelViewHolder extends RecyclerView.ViewHolder {
	public ImageView image;
	public TextView label;

	public ImageLabelViewHolder(View view) {
		super(view);
	}
}
