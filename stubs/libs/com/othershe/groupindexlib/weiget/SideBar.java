/* Stand-in for an outside library that no package registry serves (GroupIndexLib, com.othershe.groupindexlib): only the members this app calls, under the names the app calls them by. */
package com.othershe.groupindexlib.weiget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import java.util.ArrayList;
import java.util.List;

/**
 * A vertical index bar. It shows the distinct first letters of the labels in f, and reports the
 * touched letter with the position of the first label that starts with it to n, when n is an
 * OnLetterTouchListener.
 */
public class SideBar extends View {
    /** Called with the touched letter and the position of its first label in f. */
    public interface OnLetterTouchListener {
        void onLetterTouch(String letter, int position);

        void onActionUp();
    }

    /** The group labels, one per list item (e.g. the initial of each city). */
    public List<String> f;
    /** The touch listener: an OnLetterTouchListener, else ignored. */
    public Object n;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    /** The distinct letters of f, in order. */
    public List<String> getLetters() {
        List<String> letters = new ArrayList<>();
        if (f != null) {
            for (String label : f) {
                String letter = label == null || label.isEmpty() ? "#" : label.substring(0, 1);
                if (!letters.contains(letter)) {
                    letters.add(letter);
                }
            }
        }
        return letters;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        List<String> letters = getLetters();
        if (letters.isEmpty()) {
            return;
        }
        float cell = (float) getHeight() / letters.size();
        for (int index = 0; index < letters.size(); index++) {
            canvas.drawText(letters.get(index), getWidth() / 2f, cell * index + cell / 2 + paint.getTextSize() / 3, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        List<String> letters = getLetters();
        if (letters.isEmpty() || !(n instanceof OnLetterTouchListener)) {
            return super.onTouchEvent(event);
        }
        OnLetterTouchListener listener = (OnLetterTouchListener) n;
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            listener.onActionUp();
            return true;
        }
        int index = Math.max(0, Math.min(letters.size() - 1, (int) (event.getY() / getHeight() * letters.size())));
        String letter = letters.get(index);
        int position = 0;
        for (int i = 0; i < f.size(); i++) {
            String label = f.get(i);
            if (label != null && label.startsWith(letter) || (label == null || label.isEmpty()) && "#".equals(letter)) {
                position = i;
                break;
            }
        }
        listener.onLetterTouch(letter, position);
        return true;
    }
}
