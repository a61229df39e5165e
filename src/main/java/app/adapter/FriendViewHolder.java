/*
 * Holds the avatar and two text views of a ProductListAdapter row, looked up once at construction,
 * and makes the whole row clickable through a RecyclerClickListener built with code 3 and this
 * holder.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlero.mc_android.R;

public final class FriendViewHolder extends RecyclerView.ViewHolder {
	public final ProductListAdapter owner;
	public final ImageView avatar;
	public final TextView titleText;
	public final TextView subtitleText;

	public FriendViewHolder(ProductListAdapter owner, View view) {
		super(view);
		this.owner = owner;
		this.avatar = view.findViewById(R.id.image_view);
		this.titleText = view.findViewById(R.id.text_view1);
		this.subtitleText = view.findViewById(R.id.text_view3);
		this.itemView.setOnClickListener(new RecyclerClickListener(3, this));
	}
}
