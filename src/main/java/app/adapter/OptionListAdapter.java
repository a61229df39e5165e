/*
 * Shows a list of plain strings, giving the first row its own layout and every later row a second
 * one. The holder keeps this adapter so that its click handler can reach listener.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlero.mc_android.R;
import java.util.ArrayList;

public final class OptionListAdapter extends RecyclerView.Adapter<SimpleViewHolder> {

   public AiClickListener listener;
   public ArrayList items;

   @Override
   public int getItemCount() {
      return items == null ? 0 : items.size();
   }

   @Override
   public int getItemViewType(int position) {
      // Only position 0 gets view type 0, e.g. items ["a", "b", "c"] give the types 0, 1, 1.
      return position == 0 ? 0 : 1;
   }

   @Override
   public void onBindViewHolder(SimpleViewHolder holder, int position) {
      // The cast means every element of items must be a CharSequence.
      holder.nameText.setText((CharSequence) items.get(position));
   }

   @Override
   public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      int layoutId;
      if (viewType == 0) {
         layoutId = R.layout.option_list_adapter;
      } else {
         layoutId = R.layout.option_list_adapter_2;
      }
      
      View v = LayoutInflater.from(parent.getContext())
                            .inflate(layoutId, parent, false);
      return new SimpleViewHolder(this, v);
   }

   public void setOnRecyclerItemClickListener(AiClickListener clickListener) {
      listener = clickListener;
   }
}
