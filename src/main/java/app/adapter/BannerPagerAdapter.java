/*
 * Turns the flat items list into banner pages, each showing one slice of items in a five-column
 * grid. onCreateHolder inflates a page and keeps its inner RecyclerView in the holder. onBindView
 * picks the slice for the page position and hands it to a new MultiTypeListAdapter. items and
 * activity must be set before the banner binds a page.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.youth.banner.adapter.BannerAdapter;

import java.util.ArrayList;
import java.util.List;

import app.net.RecordEntry;

public final class BannerPagerAdapter extends BannerAdapter {
    public ArrayList items;
    public BaseActivity activity;

    public BannerPagerAdapter(List datas) {
        super(datas);
    }

    @Override //BannerAdapter
    public Object onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_index_banner_new, parent, false);
        RecyclerHostViewHolder holder = new RecyclerHostViewHolder(view);
        holder.list = view.findViewById(R.id.rcv_kind);
        return holder;
    }

    @Override //BannerAdapter
    public void onBindView(Object holder, Object entry2, int position, int size) {
        RecyclerHostViewHolder host = (RecyclerHostViewHolder) holder;
        RecordEntry entry = (RecordEntry) entry2;

        RecyclerView recyclerView = host.list;
        BaseActivity activity = this.activity;
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 5);
        recyclerView.setLayoutManager(layoutManager);

        // each page shows up to 10 items
        List<?> list;
        // These are the slice bounds for the page position. With 25 items, page 2 asks for 20 up
        // to 30, and the else branch cuts that to subList(20, 25).
        int nStart = position * 10;
        int nEnd = ((position + 1) * 10);
        if (nEnd < items.size()) {
            list = items.subList(nStart, nEnd);
        } else {
            list = items.subList(nStart, items.size());
        }
        int size2 = list.size();

        MultiTypeListAdapter adapter = new MultiTypeListAdapter(1);
        adapter.activity = activity;
        adapter.data = list;
        recyclerView.setAdapter(adapter);
    }
}
