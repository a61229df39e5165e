/* Stand-in for an outside library that no package registry serves (MaterialRefreshLayout, com.cjj): only the members this app calls, under the names the app calls them by. */
package com.cjj;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/** The wave drawn under the header while pulling. */
public class MaterialWaveView extends View {
    /** Height of the flat part, in px. */
    public int a;
    /** Height of the wave's curve, in px. */
    public int b;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public MaterialWaveView(Context context) {
        this(context, null);
    }

    public MaterialWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF90CAF9);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        path.lineTo(0, a);
        path.quadTo(getWidth() / 2f, a + b, getWidth(), a);
        path.lineTo(getWidth(), 0);
        path.close();
        canvas.drawPath(path, paint);
    }
}
