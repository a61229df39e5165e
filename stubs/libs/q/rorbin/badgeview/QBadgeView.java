/* Stand-in for an outside library that no package registry serves (BadgeView, q.rorbin.badgeview): only the members this app calls, under the names the app calls them by. */
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * A red count badge drawn over the top-right corner of a target view (in the target's overlay).
 * A count of 0 hides it, counts above 99 show "99+".
 */
public class QBadgeView extends View {
    /** Horizontal offset of the badge from the target's right edge, in px. */
    public int i;
    /** Vertical offset of the badge from the target's top edge, in px. */
    public float j;
    private int number;
    private View target;
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Drawable badgeDrawable = new Drawable() {
        @Override
        public void draw(Canvas canvas) {
            drawBadge(canvas);
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    };

    public QBadgeView(Context context) {
        super(context);
        backgroundPaint.setColor(0xFFE84E40);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(11 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    /** Binds the badge to a target view; the badge is drawn over it. */
    public QBadgeView a(View targetView) {
        if (target != null) {
            target.getOverlay().remove(badgeDrawable);
        }
        target = targetView;
        if (target != null) {
            badgeDrawable.setBounds(0, 0, Math.max(target.getWidth(), 1), Math.max(target.getHeight(), 1));
            target.getOverlay().add(badgeDrawable);
        }
        invalidate();
        return this;
    }

    /** Sets the count shown. */
    public QBadgeView c(int badgeNumber) {
        number = badgeNumber;
        invalidate();
        return this;
    }

    public int getBadgeNumber() {
        return number;
    }

    public String getBadgeText() {
        if (number <= 0) {
            return null;
        }
        return number > 99 ? "99+" : String.valueOf(number);
    }

    @Override
    public void invalidate() {
        super.invalidate();
        if (target != null) {
            badgeDrawable.setBounds(0, 0, Math.max(target.getWidth(), 1), Math.max(target.getHeight(), 1));
            target.invalidate();
        }
    }

    private void drawBadge(Canvas canvas) {
        String text = getBadgeText();
        if (text == null || target == null) {
            return;
        }
        float radius = textPaint.getTextSize() * 0.8f;
        float width = Math.max(radius * 2, textPaint.measureText(text) + radius);
        float right = target.getWidth() - i;
        float top = j;
        canvas.drawRoundRect(right - width, top, right, top + radius * 2, radius, radius, backgroundPaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        canvas.drawText(text, right - width / 2, top + radius - (fm.ascent + fm.descent) / 2, textPaint);
    }
}
