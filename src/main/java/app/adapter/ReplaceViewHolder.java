/*
 * Looks up the views of one house-replace row once, when the holder is created, and wires three
 * click listeners that point back to this holder. The listeners read the adapter and the current
 * layout position through the holder at click time, so they stay correct as the view is reused.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlero.mc_android.R;

public final class ReplaceViewHolder extends RecyclerView.ViewHolder {

    public final TextView titleView;
    public final ImageView iconView;
    public final TextView subtitleView;
    public final TextView amountView;
    public final TextView detailView;

    public final TextView statusView;
    public final HouseReplaceAdapter adapter;

    public ReplaceViewHolder(HouseReplaceAdapter replaceAdapter, View invListView) {
        super(invListView);
        this.adapter = replaceAdapter;

        this.titleView = invListView.findViewById(R.id.tv_proejctname);
        this.iconView = invListView.findViewById(R.id.img_housetype);
        this.subtitleView = invListView.findViewById(R.id.tv_replace_info);
        this.amountView = invListView.findViewById(R.id.tv_orders);
        this.detailView = invListView.findViewById(R.id.tv_use);
        this.statusView = invListView.findViewById(R.id.tv_replace_state);

        View invListDeleteBtn =  invListView.findViewById(R.id.img_del);
        View invListEditBtn =   invListView.findViewById(R.id.img_edit);

        // img_del gets action 0, which opens the detail; img_edit gets action 1, which asks to
        // confirm deletion; and the whole row gets action 2, which also opens the detail.
        invListDeleteBtn.setOnClickListener(new ReplaceItemClickListener(this, 0));
        invListEditBtn.setOnClickListener(new ReplaceItemClickListener(this, 1));
        invListView.setOnClickListener(new ReplaceItemClickListener(this, 2));
    }
}
