/*
 * RecyclerView holder that keeps its item view and an initially empty SparseArray for values
 * stored by int key.
 */
package ui.holder;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemHolder extends RecyclerView.ViewHolder {
    public static final int TYPE = 0;
    public final View view;
    public final SparseArray tags;

    public ItemHolder(View view) {
        super(view);
        this.view = view;
        tags = new SparseArray();
    }
}
