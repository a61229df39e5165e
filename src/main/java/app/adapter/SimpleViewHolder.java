/*
 * Holds the text view of an option row and the adapter that created it.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import com.dorlero.mc_android.R;

public final class SimpleViewHolder extends RecyclerView.ViewHolder {

   public final TextView nameText;
   public final OptionListAdapter adapter;

   public SimpleViewHolder(OptionListAdapter adapter, View v) {
      super(v);
      this.adapter = adapter;
      nameText = (TextView) v.findViewById(R.id.question);
      
      // The whole row is clickable; the listener is built with the code 1 and this holder.
      v.setOnClickListener(new RecyclerClickListener(1, this));
   }

}
