package ui.holder;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.w1_2;

/**
 * Keeps the item view plus an initially empty int-keyed SparseArray for tags.
 */
public final class ItemHolder extends w1_2 {
    public static final int TYPE = 0;
    public final View view;
    public final SparseArray tags;

    public ItemHolder(View view) {
        super(view);
        this.view = view;
        tags = new SparseArray();
    }
}
