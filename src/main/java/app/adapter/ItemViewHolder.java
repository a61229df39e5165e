/*
 * Wraps an item view in a RecyclerView.ViewHolder and adds no state or behavior of its own.
 */
package app.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
   public ItemViewHolder(View itemView) {
      super(itemView);
   }
}
