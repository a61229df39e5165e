package app.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Divider lines of an indexed list: a 1 px line in paint below each row that is followed by a row
 * of the same group (titles holds the group label of each row), so no line runs into a group
 * header.
 */
public final class SideLetterDecoration extends RecyclerView.ItemDecoration {

    /** The group label of each row. */
    public List<String> titles = new ArrayList<>();
    /** The divider paint. */
    public Paint paint = new Paint();

    private boolean hasDivider(int position) {
        if (titles == null || position < 0 || position + 1 >= titles.size()) {
            return false;
        }
        String title = titles.get(position);
        return title != null && title.equals(titles.get(position + 1));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && hasDivider(position)) {
            outRect.set(0, 0, 0, 1);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION && hasDivider(position)) {
                int top = child.getBottom();
                c.drawRect(left, top, right, top + 1, paint);
            }
        }
    }
}
