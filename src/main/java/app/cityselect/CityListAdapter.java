/*
 * Binds the city picker's RecyclerView rows, each a StringPair whose second value is shown as the
 * row title. onCreateViewHolder inflates rows from city_list_adapter. onBindViewHolder then sets
 * the title and attaches CitySelectClickListener to the whole row, plus ItemChildClickListener to
 * any child views listed by id. The constructor starts every id list empty, so only the row click
 * is active unless a caller fills them.
 */
package app.cityselect;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.R;

import java.util.ArrayList;

import app.net.StringPair;

import app.adapter.OnItemClickListener;

import ui.holder.ItemHolder;

public abstract class CityListAdapter extends CityListAdapterBase {
    /**
     * View ids within a row that get a kind 0 child listener; groupChildIds likewise gets kind 1
     * listeners under the row's second child, but only when groupIds is also non-empty.
     */
    public ArrayList clickIds;
    public ArrayList headerIds;
    public ArrayList groupIds;
    public ArrayList groupChildIds;
    public OnItemClickListener onItemClickListener;


    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {

        // Footer, blank and placeholder view types carry no data to bind; of these codes,
        // getItemViewType only ever returns 100001 and 100004.
        if (holder.getItemViewType() == 100003
                || holder.getItemViewType() == 100004
                || holder.getItemViewType() == 100002
        ) {
            return;
        }


        if (holder.getItemViewType() == 100005) {
            return;
        }

        ItemHolder itemHolder = (ItemHolder) holder;
        View itemView = itemHolder.view;

        Object item = items.get(i);

        {

            StringPair pair = (StringPair) item;

            String middleValue = pair.second;
            SparseArray tags = itemHolder.tags;

            // The title view is looked up once and stored in the holder's tags under its id, so
            // later binds of the same holder skip findViewById.
            View cachedTitle = (View) tags.get(R.id.title);

            if (cachedTitle == null) {
                cachedTitle = itemView.findViewById(R.id.title);

                tags.put(R.id.title, cachedTitle);
            }

            TextView titleView = (TextView) cachedTitle;

            titleView.setText(middleValue);
        }

        itemView.setOnClickListener(new CitySelectClickListener(this, itemHolder, i));
        // Each listener receives the id's index in clickIds and then the row position i, in that
        // argument order.
        for (int index = 0; index < this.clickIds.size(); index++) {
            if (itemView.findViewById((Integer) this.clickIds.get(index)) != null) {
                itemView.findViewById((Integer) this.clickIds.get(index)).setOnClickListener(new ItemChildClickListener(this, index, itemHolder, i, 0));
            }
        }
        if (this.groupChildIds.size() > 0 && this.groupIds.size() > 0) {
            View childView = null;
            // Only a row view with exactly two children qualifies, and its second child is
            // searched for the group child ids.
            if ((((ViewGroup) itemView).getChildCount() == 2 ? ((ViewGroup) itemView).getChildAt(1) : null) != null) {
                ViewGroup viewGroup = (ViewGroup) itemView;
                if (viewGroup.getChildCount() == 2) {
                    childView = (ViewGroup) viewGroup.getChildAt(1);

                }
                for (int index = 0; index < this.groupChildIds.size(); index++) {
                    childView.findViewById((Integer) this.groupChildIds.get(index)).setOnClickListener(new ItemChildClickListener(this, index, itemHolder, i, 1));
                }
            }
        }
    }


    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Context context = this.activity;
        switch (i) {
            case 100002:
                // The footer is built once, and the same RelativeLayout is reused for every footer
                // holder.
                if (this.footerView == null) {
                    RelativeLayout relativeLayout = new RelativeLayout(context);
                    this.footerView = relativeLayout;
                }
                return new ItemHolder(this.footerView);
            case 100003:
                return new ItemHolder(null);
            case 100004:
                return new ItemHolder(new View(context));
            case 100005:
                return new ItemHolder(null);
            default:

                final int TYPE = i;
                if (TYPE != 100003 && TYPE != 100002 && TYPE != 100004 && TYPE != 100005) {
                    int item_city = com.dorlero.mc_android.R.layout.city_list_adapter;
                    View itemView = LayoutInflater.from(context).inflate(item_city, viewGroup, false);
                    ItemHolder itemHolder = new ItemHolder(itemView);
                    return itemHolder;
                }
                return null;
        }
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /** Rows of the picker's city list; no extra click ids are registered. */
    public CityListAdapter(com.dorlero.mc_android.activity.merchant.CitySelectListActivity activity, java.util.List items) {
        this.activity = activity;
        this.items = items;
        this.clickIds = new ArrayList();
        this.headerIds = new ArrayList();
        this.groupIds = new ArrayList();
        this.groupChildIds = new ArrayList();
    }

}
