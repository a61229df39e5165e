/*
 * Base for the city list adapter, holding the picker activity, its item list and a lazily built
 * footer. The item count is the list size. Every row gets view type 100001, except that 100004 is
 * returned when the list is empty.
 */
package app.cityselect;

import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.CitySpanSizeLookup;

import com.dorlero.mc_android.activity.merchant.CitySelectListActivity;

import app.listener.OnLoadMoreListener;

import java.util.List;

public abstract class CityListAdapterBase extends RecyclerView.Adapter {
    public CitySelectListActivity activity;

    public RelativeLayout footerView;
    /**
     * Shared with subclasses; getItemCount and getItemViewType read it on every call, so changes
     * show once the adapter is notified.
     */
    public List items;


    @Override
    public final int getItemCount() {
        List items = this.items;
        items.isEmpty();
        return items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        List items = this.items;
        if (items.isEmpty()) {
            return 100004;
        }

        items.get(position);

        return 100001;
    }


    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // If no layout manager is set yet, getLayoutManager returns null, the instanceof check
        // fails and the span lookup is skipped.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Only grid layout managers get the span lookup; other layout managers are left as they
        // are.
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new CitySpanSizeLookup(this, gridLayoutManager));
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {

    }

    @Override
    public final void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        holder.getLayoutPosition();
    }


}
