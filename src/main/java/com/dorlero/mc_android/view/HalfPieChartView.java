/*
 * Sizes a view to half its measured width plus two adjustable paddings and holds a list of exactly
 * three sector items for drawing. Setting data invalidates the view, and changing a padding
 * requests a new layout because it changes the measured height.
 */
package com.dorlero.mc_android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Iterator;
import java.util.List;

public class HalfPieChartView extends View {

    public List sectorData;
    /**
     * The defaults cancel out, so the height is exactly half the width until either padding is
     * changed.
     */
    public int topPadding = -20;
    public int bottomPadding = 20;

    public HalfPieChartView(Context context) {
        super(context);
        Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setStyle(Paint.Style.FILL);
        centerPaint.setColor(Color.WHITE);
        centerPaint.setStyle(Paint.Style.FILL);
        labelPaint.setColor(Color.WHITE);
        labelPaint.setTextAlign(Paint.Align.CENTER);
    }

    public HalfPieChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setStyle(Paint.Style.FILL);
        centerPaint.setColor(Color.WHITE);
        centerPaint.setStyle(Paint.Style.FILL);
        labelPaint.setColor(Color.WHITE);
        labelPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setSectorData(List<Object> data) {
        // A null list or any size other than three throws IllegalArgumentException and leaves the
        // old data in place.
        if (data != null && data.size() == 3) {
            this.sectorData = data;
            invalidate();
        } else {
            throw new IllegalArgumentException("需要3个扇形数据项");
        }
    }

    public void setTopPadding(int padding) {
        this.topPadding = padding;
        requestLayout();
    }

    public void setBottomPadding(int padding) {
        this.bottomPadding = padding;
        requestLayout();
    }

    private float getTotalValue() {
        Iterator iterator = sectorData.iterator();
        if (iterator.hasNext()) {
            // 数据项无法转换为扇形数据
            iterator.next().getClass();
            throw new ClassCastException();
        }
        return 0.0F;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Draws nothing until setSectorData has stored three items.
        if (sectorData == null || sectorData.size() != 3) return;

        getWidth();
        getHeight();
        getHeight();
        getTotalValue();
        // 数据项无法转换为扇形数据
        sectorData.get(0).getClass();
        throw new ClassCastException();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the size of the width spec is used; its mode is ignored and the height spec is not
        // read.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // E.g. width 400 with the default paddings gives 200 - 20 + 20 = 200; a topPadding of 0
        // would give 220.
        int height = (int)(width * 0.5f) + topPadding + bottomPadding;
        setMeasuredDimension(width, height);
    }
}
