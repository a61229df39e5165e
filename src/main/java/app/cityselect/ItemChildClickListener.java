/*
 * Handles clicks on child views of city rows, as registered by CityListAdapter: kind 0 for views
 * found through clickIds, kind 1 for views under the row's second child found through
 * groupChildIds. Through the adapter's calls, position receives the id's index and childIndex
 * receives the row position. onClick looks up headerIds or groupIds at position and the row item
 * at childIndex. Every path then ends in a throw: throw null raises a NullPointerException when
 * the id entry is null, and a ClassCastException is thrown otherwise.
 */
package app.cityselect;

import android.view.View;

import ui.holder.ItemHolder;

public final class ItemChildClickListener implements View.OnClickListener {
    public final CityListAdapter adapter;
    public final int childIndex;
    public final int kind;
    public final int position;

    public ItemChildClickListener(CityListAdapter adapter, int position, ItemHolder holder, int childIndex, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.position = position;
        this.childIndex = childIndex;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                CityListAdapter adapter = this.adapter;
                if (adapter.headerIds.get(this.position) == null) {
                    adapter.items.get(this.childIndex);
                    throw null;
                }
                throw new ClassCastException();
            }
            default: {
                CityListAdapter adapter = this.adapter;
                if (adapter.groupIds.get(this.position) == null) {
                    adapter.items.get(this.childIndex);
                    throw null;
                }
                throw new ClassCastException();
            }
        }
    }
}
