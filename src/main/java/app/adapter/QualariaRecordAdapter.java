/*
 * Binds credit-transfer records, one Map per row, and shows each as an incoming or outgoing
 * transfer for the logged-in user. The direction is found by comparing the record's OUTCUSTNO with
 * the user number read from UserSession when the adapter is built. It then sets the sign, colour
 * and label of the amount together. The shop and state lines are shown only when they have values,
 * and the click listener is only stored here, for the holder to reach through its adapter
 * reference.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.CreditQualaria.QualariaRecord.QualariaRecordRecycle;
import compat.ColorUtils;
import ui.TextUtil;
import app.util2.AppHelper;
import app.util2.StringUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class QualariaRecordAdapter extends RecyclerView.Adapter<QualariaViewHolder> {

   public final QualariaRecordRecycle activity;
   public QualariaRecordListener listener;
   public final List items;
   /**
    * Read once when the adapter is constructed, so a later change of the session user is not
    * picked up by an existing adapter.
    */
   public final String currentUserId = androidx.media.UserSession.getInstance().getUserNo();

   public QualariaRecordAdapter(QualariaRecordRecycle activity, ArrayList data) {
      this.activity = activity;
      this.items = data;
   }

   @Override
   public int getItemCount() {
      return items == null ? 0 : items.size();
   }

   @Override
   public void onBindViewHolder(QualariaViewHolder holder, int position) {
      final Map record = (Map) items.get(position);

      // show the other party of the transfer
      if (TextUtil.valueEquals("INCUSTNAME", androidx.media.UserSession.getInstance().getCustName(), record)) {
         TextUtil.setText(record, "OUTCUSTNAME", holder.partyText);
      } else {
         TextUtil.setText(record, "INCUSTNAME", holder.partyText);
      }

      String shopName = StringUtils2.asString(record.get("SHOP"));
      String eventType = StringUtils2.asString(record.get("STATE"));

      // Empty shop or state values hide their views, which also clears what a reused row showed
      // before.
      if (StringUtils2.notEmpty(shopName)) {
         holder.shopText.setVisibility(View.VISIBLE);
         holder.shopText.setText(shopName);
      } else {
         holder.shopText.setVisibility(View.GONE);
      }

      if (StringUtils2.notEmpty(eventType)) {
         holder.stateText.setVisibility(View.VISIBLE);
         holder.stateText.setText(eventType);
      } else {
         holder.stateText.setVisibility(View.GONE);
      }

      // The displayed OUTCUSTNO decides the direction: if it equals currentUserId, the row shows
      // "- ", red and 出让 (transferred out), otherwise "+ ", green and 受让 (received).
      String customerId = AppHelper.displayOrDash(record.get("OUTCUSTNO"));
      TextView tvCode = holder.codeText;
      TextView tvAmount = holder.amountText;
      TextView tvDirection = holder.directionText;

      tvCode.setText(AppHelper.displayOrDash(record.get("CRDCODE")));

      // String.valueOf turns a missing TRANSFERAMOUNT into the text "null" before it is formatted.
      String formattedAmount = AppHelper.formatAmount(String.valueOf(record.get("TRANSFERAMOUNT")));
      tvAmount.setText((customerId.equals(this.currentUserId) ? "- " : "+ ") + formattedAmount);

      if (!customerId.equals(this.currentUserId)) {
         tvAmount.setTextColor(ColorUtils.getColor(this.activity, R.color.green_in));
         tvDirection.setText("受让");
         tvDirection.setTextColor(ColorUtils.getColor(this.activity, R.color.green_in));
      } else {
         tvAmount.setTextColor(ColorUtils.getColor(this.activity, R.color.red_out));
         tvDirection.setText("出让");
         tvDirection.setTextColor(ColorUtils.getColor(this.activity, R.color.red_out));
      }

      TextUtil.setText(record, "REGDATE", holder.dateText);
   }

  @Override
  public QualariaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Inflating from the owning activity gives the row that activity's theme.
    View itemView = LayoutInflater.from(this.activity)
                                .inflate(R.layout.qualaria_record_adapter, parent, false);
    return new QualariaViewHolder(this, itemView);
  }

   public void setOnRecyclerItemClickListener(QualariaRecordListener listener) {
      this.listener = listener;
   }
}
