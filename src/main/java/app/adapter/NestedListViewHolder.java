/*
 * Looks up a customer row's views, including a nested RecyclerView for its detail list, and stores
 * them in final fields. The whole row becomes clickable through a RecyclerClickListener built with
 * code 7 and this holder. Filling the views and the nested list's adapter is left to other code.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlero.mc_android.R;

public final class NestedListViewHolder extends RecyclerView.ViewHolder {

    public final CustomerListAdapter owner;

    // Image.
    public final ImageView iconView;

    // Title TextView.
    public final TextView  titleView, valueView;

    // Subtitle TextView.
    public final TextView  subtitleView, statusView;

    // Detail TextView.
    public final TextView  detailView;

    // Tag container.
    public final LinearLayout tagLayout;

    // Count(统计值) TextView.
    public final TextView   countView;
    // Detail list.
    public final RecyclerView detailList;

    public NestedListViewHolder(CustomerListAdapter owner, View itemView) {
        super(itemView);

        // The creating adapter is kept in a final field, so it stays reachable from the holder.
        this.owner = owner;
        this.titleView = (TextView) itemView.findViewById(R.id.CUSTOMER_NAME_TEXT);
        this.subtitleView = (TextView) itemView.findViewById(R.id.ADDRESS_TEXT);
        LinearLayout holderContainer = (LinearLayout) itemView.findViewById(R.id.HOLDER_LAYOUT);
        LinearLayout accountLoanHolder = (LinearLayout) itemView.findViewById(R.id.HOLDER2_LAYOUT);
        this.valueView = (TextView) itemView.findViewById(R.id.HOLDER_TEXT);
        this.detailView = (TextView) itemView.findViewById(R.id.VALUE_TEXT);
        TextView extraView = (TextView) itemView.findViewById(R.id.TIME_TEXT);
        this.statusView = (TextView) itemView.findViewById(R.id.STATUS_TEXT);
        this.tagLayout = (LinearLayout) itemView.findViewById(R.id.TAG_LAYOUT);
        this.iconView = (ImageView) itemView.findViewById(R.id.MERCHANTIMAGE_IMAGE);
        this.countView = (TextView) itemView.findViewById(R.id.COUNT_TEXT);

        // Only the view is found here; no layout manager or adapter is set on the nested list.
        this.detailList = (RecyclerView) itemView.findViewById(R.id.RECYCLER);

        // Only the row view gets a listener; the child views here have none.
        itemView.setOnClickListener(new RecyclerClickListener(7, this));
    }
}
