/*
 * Lists neighborhood names in a RecyclerView, one Map per row, bound from the NEIGHBORHOODNAME
 * key. With no constructor, activity and items are assigned directly and listener is set by the
 * setter. Each holder keeps this adapter, so its click handlers can reach listener.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.merchant.NeighborhoodSelectActivity;
import androidx.recyclerview.widget.RecyclerView;
import ui.TextUtil;

import java.util.ArrayList;
import java.util.Map;

public final class NeighborhoodAdapter extends RecyclerView.Adapter<SelectItemViewHolder> {

   public app.adapter.SelectionHost listener;
   public ArrayList items;
   public NeighborhoodSelectActivity activity;

   @Override
   public int getItemCount() {
      return items == null ? 0 : items.size();
   }

   @Override
   public void onBindViewHolder(SelectItemViewHolder holder, int position) {
      final Map addr = (Map) items.get(position);
      TextUtil.setText(addr, "NEIGHBORHOODNAME", holder.nameText);
   }

   @Override
   public SelectItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // Inflation uses activity, so it must be set before the list creates its first row.
      final View v = LayoutInflater.from(activity).inflate(R.layout.neighborhood_adapter, parent, false);
      return new SelectItemViewHolder(this, v);
   }

   public void setOnRecyclerItemClickListener(app.adapter.SelectionHost clickListener) {
      listener = clickListener;
   }
}
