/*
 * Holds the three text views and one icon of a list row; the constructor sets none of them, so
 * whoever creates it must assign all four before binding.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class DebtViewHolder extends RecyclerView.ViewHolder {

   public TextView codeText;
   public TextView dueText;
   public TextView infoText;
   public ImageView iconView;

   public DebtViewHolder(View v) {
      super(v);
   }
}
