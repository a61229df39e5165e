/*
 * Looks up four text views of a row for DebtRightAdapter and makes the whole row clickable.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import com.dorlero.mc_android.R;

public final class RecordViewHolder extends RecyclerView.ViewHolder {

   public final TextView codeText;
   public final TextView dateText;
   public final DebtRightAdapter adapter;
   public final TextView stateText;
   public final TextView titleText;

   public RecordViewHolder(DebtRightAdapter debtRightAdapter, View view) {
      super(view);
      adapter = debtRightAdapter;
      titleText = (TextView) view.findViewById(R.id.tv_crdPayType);
      codeText = (TextView) view.findViewById(R.id.CRDCODE);
      // The field names differ from the view IDs: dateText reads the SURPLUSDAYS view and
      // stateText the HOLDAMOUNT view.
      dateText = (TextView) view.findViewById(R.id.SURPLUSDAYS);
      stateText = (TextView) view.findViewById(R.id.HOLDAMOUNT);
      
      // The click listener is built with the code 6 and this holder.
      view.setOnClickListener(new RecyclerClickListener(6, this));
   }
}
