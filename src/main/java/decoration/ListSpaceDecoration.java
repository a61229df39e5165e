package decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves a gap below every row of a list except the last row of adapter, so that the rows stand
 * apart as cards.
 */
public final class ListSpaceDecoration extends RecyclerView.ItemDecoration {

    /** The gap in dp. */
    public int spaceDp = 8;
    /** The adapter whose rows are spaced; when null, every row but the list's last is. */
    public RecyclerView.Adapter adapter;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int count = adapter != null ? adapter.getItemCount()
                : (parent.getAdapter() != null ? parent.getAdapter().getItemCount() : 0);
        if (position < count - 1) {
            float density = view.getResources().getDisplayMetrics().density;
            outRect.set(0, 0, 0, Math.round(spaceDp * density));
        }
    }
}
