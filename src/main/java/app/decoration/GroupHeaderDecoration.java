package app.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Group headers for an indexed list: the first row of each group (a run of equal entries in
 * titles, one entry per row) gets a header of headerHeight px above it showing the entry, and the
 * header of the group at the top stays pinned while the list scrolls.
 */
public final class GroupHeaderDecoration extends RecyclerView.ItemDecoration {

    /** The group label of each row. */
    public List<String> titles = new ArrayList<>();
    /** The header height in px. */
    public int headerHeight;
    /** The left padding of the header text in px. */
    public int headerPadding;
    /** The header text paint. */
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** The header background paint. */
    public final Paint backgroundPaint = new Paint();

    public GroupHeaderDecoration(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        this.headerHeight = (int) (30 * density + 0.5f);
        this.headerPadding = (int) (10 * density + 0.5f);
        this.textPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
        this.textPaint.setColor(Color.DKGRAY);
        this.backgroundPaint.setColor(Color.parseColor("#F2F2F2"));
    }

    private String titleAt(int position) {
        if (titles == null || position < 0 || position >= titles.size()) {
            return null;
        }
        return titles.get(position);
    }

    private boolean isGroupFirst(int position) {
        String title = titleAt(position);
        if (title == null) {
            return false;
        }
        return position == 0 || !title.equals(titleAt(position - 1));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && isGroupFirst(position)) {
            outRect.set(0, headerHeight, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION && isGroupFirst(position)) {
                int bottom = child.getTop();
                drawHeader(c, left, right, bottom - headerHeight, bottom, titleAt(position));
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildCount() == 0) {
            return;
        }
        View first = parent.getChildAt(0);
        int position = parent.getChildAdapterPosition(first);
        String title = titleAt(position);
        if (title == null) {
            return;
        }
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int top = parent.getPaddingTop();
        // The next group's header pushes the pinned one up as it arrives.
        String next = titleAt(position + 1);
        if (next != null && !next.equals(title) && first.getBottom() < top + headerHeight) {
            top = first.getBottom() - headerHeight;
        }
        drawHeader(c, left, right, top, top + headerHeight, title);
    }

    private void drawHeader(Canvas c, int left, int right, int top, int bottom, String title) {
        c.drawRect(left, top, right, bottom, backgroundPaint);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float baseline = top + (headerHeight - metrics.bottom - metrics.top) / 2f;
        c.drawText(title, left + headerPadding, baseline, textPaint);
    }
}
