package androidx.recyclerview.widget;

import app.cityselect.CityListAdapterBase;

/**
 * Span sizes of the city list in a grid: the "empty list" row (view type 100004) spans the whole
 * width, every city takes one cell.
 */
public final class CitySpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final CityListAdapterBase adapter;
    public final GridLayoutManager layoutManager;

    public CitySpanSizeLookup(CityListAdapterBase adapter, GridLayoutManager layoutManager) {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }

    @Override
    public int getSpanSize(int position) {
        return adapter.getItemViewType(position) == 100004 ? layoutManager.getSpanCount() : 1;
    }
}
