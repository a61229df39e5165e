/*
 * Holder for a detail row with six text views and an image, all left null by the constructor until
 * the caller assigns them.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class DetailViewHolder extends RecyclerView.ViewHolder {

	public TextView titleText;
	public TextView valueText;
	public TextView statusText;
	public TextView subtitleText;
	public TextView extraText;
	public TextView detailText;
	public ImageView image;

	public DetailViewHolder(View view) {
		super(view);
	}
}
