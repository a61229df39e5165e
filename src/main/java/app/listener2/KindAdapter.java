/*
 * Shows kinds as a list of text rows, one Map per row, with BASEKINDNAME as the title. Rows are
 * inflated from kind_adapter and held by TitleViewHolder, which wires up the row click. items
 * starts null and is assigned from outside, so the list stays empty until then.
 */
package app.listener2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.Map;

import ui.TextUtil;

public final class KindAdapter extends RecyclerView.Adapter {
    public final BaseActivity activity;
    /**
     * Every element must be a Map; null means no rows.
     */
    public ArrayList items = null;

    /**
     * Set through setOnRecyclerItemClickListener.
     */
    public ItemClickListener clickListener;

    public KindAdapter(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(this.activity).inflate(R.layout.kind_adapter, parent, false);
        return new TitleViewHolder(this, itemView);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TitleViewHolder vh = (TitleViewHolder) holder;
        {
            Map o = (Map) this.items.get(position);
            TextUtil.setTextFromMap(o, "BASEKINDNAME", vh.titleView);
        }
    }

    @Override
    public final int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }

    public void setOnRecyclerItemClickListener(ItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }
}
