/*
 * Holds the name view of a neighborhood row and gives the edit icon and the whole row separate
 * click listeners.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.youth.banner.R;

import androidx.recyclerview.widget.RecyclerView;

public final class SelectItemViewHolder extends RecyclerView.ViewHolder {

   public final TextView nameText;
   public final app.adapter.NeighborhoodAdapter adapter;

   public SelectItemViewHolder(app.adapter.NeighborhoodAdapter adapter, View v) {
      super(v);
      this.adapter = adapter;
      // The name view ID comes from the banner library's R class, while the edit icon ID comes
      // from the app's own R.
      nameText = (TextView) v.findViewById(R.id.text);
      ImageView deleteIcon = (ImageView) v.findViewById(com.dorlero.mc_android.R.id.iv_list_item_edit);
      
      // Both listeners get this holder; the icon's listener is built with 0 and the row's with 1.
      deleteIcon.setOnClickListener(new NeighborhoodItemClickListener(this, 0));
      v.setOnClickListener(new NeighborhoodItemClickListener(this, 1));
   }
}
