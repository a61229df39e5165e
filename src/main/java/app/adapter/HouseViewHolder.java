package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import app.clicks.ActivityClickListener;

/**
 * Caches the row's views once, so binding in HouseAdapter only sets content.
 */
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
      photoView = (ImageView) v.findViewById(2131296967);
      nameText = (TextView) v.findViewById(2131298096);
      usageText = (TextView) v.findViewById(2131298304);
      priceText = (TextView) v.findViewById(2131298268);
      areaText = (TextView) v.findViewById(2131298046);
      
      // A click anywhere on the row goes to ActivityClickListener with code 10.
      v.setOnClickListener(new ActivityClickListener(10, this));
   }

}
