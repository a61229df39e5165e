package app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder for DebtRightAdapter rows.
 */
public final class RecordViewHolder extends RecyclerView.ViewHolder {

   public final TextView codeText;
   public final TextView dateText;
   public final DebtRightAdapter adapter;
   public final TextView stateText;
   public final TextView titleText;

   public RecordViewHolder(DebtRightAdapter debtRightAdapter, View view) {
      super(view);
      adapter = debtRightAdapter;
      titleText = (TextView) view.findViewById(2131297914);
      codeText = (TextView) view.findViewById(2131296275);
      dateText = (TextView) view.findViewById(2131296361);
      stateText = (TextView) view.findViewById(2131296300);
      
      // The whole row is clickable and passes code 6 to RecyclerClickListener.
      view.setOnClickListener(new RecyclerClickListener(6, this));
   }
}
