/*
 * Draws the pattern a finger traces across a grid of RectPoint cells and collects the visited cell
 * indices as a string. Lines are painted into a screen-sized offscreen bitmap that onDraw copies
 * onto the view; committed links live in segments and are repainted by drawSegments, while the
 * line to the finger is redrawn on each move. The touch handler keeps current as the last joined
 * cell and sequence as the indices so far, and on release hands the sequence to the callback and
 * resets everything.
 */
package com.dorlero.mc_android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.dorlero.mc_android.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.util2.CommonUtils;

public class Drawl extends View {
    public final Paint paint = new Paint(Paint.DITHER_FLAG);
    public final Bitmap bitmap;
    public final Canvas canvas;
    /**
     * Shared with the creator; each cell gives a hit rectangle and a center in width and height.
     */
    public final List cells;
    public final ArrayList segments;
    public int lastX;
    public RectPoint current;

    public final StringCallback callback;
    public StringBuilder sequence;

    public Drawl(Context context, ArrayList cells, StringCallback callback) {
        super(context);
        this.bitmap = Bitmap.createBitmap(CommonUtils.getScreenSize(context)[0], CommonUtils.getScreenSize(context)[1], Bitmap.Config.ARGB_8888);
        this.canvas = new Canvas();
        this.canvas.setBitmap(this.bitmap);
        this.paint.setStyle(android.graphics.Paint.Style.STROKE);
        this.paint.setStrokeWidth((float)10);
        this.paint.setColor(this.getResources().getColor(R.color.grey));
        this.paint.setAntiAlias(true);
        this.cells = cells;
        this.segments = new ArrayList();
        this.callback = callback;
        this.sequence = new StringBuilder();
    }

    // 清空画布后重绘已连接的线段
    public final void drawSegments() {
        // CLEAR mode wipes the bitmap to fully transparent, removing the previous rubber-band line
        // before the committed segments are repainted.
        this.canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        Iterator iterator = this.segments.iterator();

        while(iterator.hasNext()) {
            Pair pair = (Pair)iterator.next();
            RectPoint first = (RectPoint) pair.first;
            RectPoint second = (RectPoint) pair.second;
            this.canvas.drawLine(first.width, first.height, second.width, second.height, this.paint);
        }

    }

    // 查找坐标所在的点
    public final RectPoint findCell(int x, int y) {
        for (RectPoint point : (List<RectPoint>) this.cells) {
            // Left and top edges are inside, right and bottom outside; the first matching cell in
            // list order wins, and null means the point hits no cell.
            if (x >= point.leftX && x < point.rightX && y >= point.topY && y < point.bottomY) {
                return point;
            }
        }
        return null;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        canvas.drawBitmap(this.bitmap, 0.0F, 0.0F, (Paint)null);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        int x;
        int y;
        RectPoint curCell;
        switch(event.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            default:
                break;
            case MotionEvent.ACTION_DOWN:
                this.lastX = (int)event.getX();
                y = (int)event.getY();
                this.current = this.findCell(this.lastX, y);
                if(this.current != null) {
                    this.current.setChecked(true);
                    this.sequence.append(this.current.index);
                }

                this.invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // Both callback methods receive the same collected string, then the sequence,
                // segments, drawing and every cell's checked flag are reset for the next pattern.
                String str = this.sequence.toString();
                this.callback.onFailure(str);
                this.callback.onSuccess(this.sequence.toString());
                this.sequence = new StringBuilder();
                this.segments.clear();
                this.drawSegments();
                for (RectPoint cell : (List<RectPoint>) this.cells) {
                    cell.setChecked(false);
                }

                this.invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                this.drawSegments();
                x = (int)event.getX();
                y = (int)event.getY();
                curCell = this.findCell(x, y);
                // A drag that starts outside every cell begins the pattern at the first cell it
                // enters.
                if(this.current != null || curCell != null) {
                    if(this.current == null) {
                        this.current = curCell;
                        this.current.setChecked(true);
                        this.sequence.append(this.current.index);
                    }

                    // Joining needs a different, not yet checked cell, so no cell appears twice;
                    // dragging over cells 1, 2 and 5 builds the sequence "125" and two segments.
                    if(curCell != null && !this.current.equals(curCell) && !curCell.checked) {
                        this.canvas.drawLine(this.current.width, this.current.height, curCell.width, curCell.height, this.paint);
                        curCell.setChecked(true);
                        this.segments.add(new Pair(this.current, curCell));
                        this.current = curCell;
                        this.sequence.append(curCell.index);
                    } else {
                        this.canvas.drawLine(this.current.width, this.current.height, event.getX(), event.getY(), this.paint);
                    }

                    this.invalidate();
                }
        }

        // Returning true for every action keeps MOVE and UP events coming to this view.
        return true;
    }
}
