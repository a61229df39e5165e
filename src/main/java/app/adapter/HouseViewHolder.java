/*
 * Looks up the five views of a house row once, when the holder is created, and keeps the owning
 * adapter so that click handling can get back to it.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import app.clicks.ActivityClickListener;
import com.dorlero.mc_android.R;

public final class HouseViewHolder extends RecyclerView.ViewHolder {

   public final TextView areaText;
   public final ImageView photoView;
   public final TextView nameText;
   public final TextView priceText;
   public final HouseAdapter adapter;
   public final TextView usageText;

   public HouseViewHolder(HouseAdapter adapter, View v) {
      super(v);
      this.adapter = adapter;
      // The IDs come from the house_adapter layout that HouseAdapter inflates; a different layout
      // would leave these fields null.
      photoView = (ImageView) v.findViewById(R.id.iv_pic);
      nameText = (TextView) v.findViewById(R.id.tv_neighborhoodname);
      usageText = (TextView) v.findViewById(R.id.tv_usetypename);
      priceText = (TextView) v.findViewById(R.id.tv_totalprice);
      areaText = (TextView) v.findViewById(R.id.tv_info);
      
      // The whole row is clickable; the listener is built with the code 10 and this holder.
      v.setOnClickListener(new ActivityClickListener(10, this));
   }

}
