/*
 * Joins header views, an inner adapter's rows and footer views into one adapter. Positions are
 * headers first, then inner rows shifted by the header count, then footers. Header and footer rows
 * get reserved view types, and onCreateViewHolder maps each such type back to its view inside a
 * FixedViewHolder, which binding skips. Every other type, and all binding, goes to the inner
 * adapter. While the adapter is attached, an observer forwards the inner adapter's change events,
 * shifted by the header count.
 */
package recycler;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Shows header views, then the rows of an inner adapter, then footer views, in one RecyclerView.
 * The caller fills the lists and sets innerAdapter before the adapter is attached; changes of the
 * inner adapter's data reach the list through it.
 */
public final class MergedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Header types count up from 10002 and footer types count down from 10001, so computed types
     * never collide. Inner view types must avoid them, because onCreateViewHolder checks headers
     * and footers first and a clashing inner type would get a header or footer view.
     */
    static final int TYPE_HEADER_BASE = 10002;
    static final int TYPE_FOOTER = 10001;

    /** The view type of each header, in headerViews' order; made from TYPE_HEADER_BASE if absent. */
    public ArrayList<Integer> headerTypes = new ArrayList<>();
    public ArrayList<View> headerViews = new ArrayList<>();
    public ArrayList<View> footerViews = new ArrayList<>();
    public RecyclerView.Adapter innerAdapter;

    private final RecyclerView.AdapterDataObserver innerObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            // An inner position becomes a list position by adding the header count: with two
            // headers, inner row 0 is position 2.
            notifyItemRangeChanged(positionStart + headerViews.size(), itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(positionStart + headerViews.size(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(positionStart + headerViews.size(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            notifyDataSetChanged();
        }
    };
    /**
     * Guards against registering the observer twice when the adapter is attached to more than one
     * list, and against unregistering an observer that was never registered.
     */
    private boolean observing;

    int innerCount() {
        return innerAdapter == null ? 0 : innerAdapter.getItemCount();
    }

    int headerType(int index) {
        // An entry in headerTypes overrides the computed type. A header past the list's end gets
        // the base plus its index: with one listed type, the third header (index 2) gets 10004.
        return index < headerTypes.size() ? headerTypes.get(index) : TYPE_HEADER_BASE + index;
    }

    private int footerType(int index) {
        return TYPE_FOOTER - index;
    }

    /**
     * Reports whether a view type belongs to a header or footer, using the same type rules as
     * getItemViewType.
     */
    boolean isReservedType(int viewType) {
        for (int i = 0; i < footerViews.size(); i++) {
            if (footerType(i) == viewType) {
                return true;
            }
        }
        for (int i = 0; i < headerViews.size(); i++) {
            if (headerType(i) == viewType) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getItemCount() {
        return headerViews.size() + innerCount() + footerViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        int headers = headerViews.size();
        if (position < headers) {
            return headerType(position);
        }
        // Example with 2 headers, 5 inner rows and 1 footer: position 1 is type 10003, position 4
        // is inner row 2, and position 7 gives inner 5, which falls past the rows, so it is footer
        // 0 with type 10001.
        int inner = position - headers;
        if (inner < innerCount()) {
            return innerAdapter.getItemViewType(inner);
        }
        return footerType(inner - innerCount());
    }

    @Override
    public long getItemId(int position) {
        int inner = position - headerViews.size();
        if (inner >= 0 && inner < innerCount()) {
            return innerAdapter.getItemId(inner);
        }
        // Header and footer rows have no stable id.
        return RecyclerView.NO_ID;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        for (int i = 0; i < headerViews.size(); i++) {
            if (headerType(i) == viewType) {
                // A view can have only one parent, so a view still inside an old holder's layout
                // must be removed from it before RecyclerView adds it again.
                return new FixedViewHolder(detach(headerViews.get(i)));
            }
        }
        for (int i = 0; i < footerViews.size(); i++) {
            if (footerType(i) == viewType) {
                return new FixedViewHolder(detach(footerViews.get(i)));
            }
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int inner = position - headerViews.size();
        // A fixed holder already is its view, so only inner rows are bound, each at its position
        // shifted back by the header count.
        if (inner >= 0 && inner < innerCount() && !(holder instanceof FixedViewHolder)) {
            innerAdapter.onBindViewHolder(holder, inner);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // innerAdapter must be set before the adapter is attached; an inner adapter assigned later
        // is not observed.
        if (innerAdapter != null && !observing) {
            innerAdapter.registerAdapterDataObserver(innerObserver);
            observing = true;
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (innerAdapter != null && observing) {
            innerAdapter.unregisterAdapterDataObserver(innerObserver);
            observing = false;
        }
    }

    static View detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    /** Holds a header or footer view, which is shown as it is. */
    static final class FixedViewHolder extends RecyclerView.ViewHolder {
        FixedViewHolder(View view) {
            super(view);
        }
    }
}
