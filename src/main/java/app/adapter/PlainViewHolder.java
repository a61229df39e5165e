/*
 * Holds two text views for a row; the constructor leaves both unset, so the creator must assign
 * them.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class PlainViewHolder extends RecyclerView.ViewHolder {

   public TextView firstText;
   public TextView secondText;

   public PlainViewHolder(View v) {
      super(v);
   }
}
