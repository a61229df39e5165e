/*
 * Holds the image, action bar layout and title of a merchant assistant row. These are looked up by
 * id once, when the holder is built from the inflated view, and no listeners are set.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlero.mc_android.R;

public final class MerchantAssistantViewHolder extends RecyclerView.ViewHolder {
	public final ImageView image;
	public final LinearLayout actionBar;
	public final TextView title;

	public MerchantAssistantViewHolder(View view) {
		super(view);
		image = view.findViewById(R.id.image_view);
		actionBar = view.findViewById(R.id.merchantAssist_item_layout_manager);
		title = view.findViewById(R.id.text_view);
	}
}
