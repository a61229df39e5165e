package app.home;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Vertical staggered grid of spanCount columns, used by the home, hunt, house and merchant lists.
 * kind only tells the lists apart; every kind lays out the same way.
 */
public final class ColumnLayoutManager extends StaggeredGridLayoutManager {
    public final int kind;

    public ColumnLayoutManager(int spanCount, int kind) {
        super(spanCount, VERTICAL);
        this.kind = kind;
    }
}
