/*
 * Holds the single name view of a region row and the adapter that created it.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import com.dorlero.mc_android.R;

public final class RegionViewHolder extends RecyclerView.ViewHolder {

   public final TextView nameText;
   public final app.adapter.RegionAdapter adapter;

   public RegionViewHolder(app.adapter.RegionAdapter adapter, View v) {
      super(v);
      this.adapter = adapter;
      nameText = (TextView) v.findViewById(R.id.tv_item);
      
      // The whole row is clickable; the listener is built with the code 0 and this holder.
      v.setOnClickListener(new RecyclerClickListener(0, this));
   }
}
