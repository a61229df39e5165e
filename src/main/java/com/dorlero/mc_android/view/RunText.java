/*
 * Single-line TextView that scrolls its text as a marquee with no repeat limit (-1). isFocused
 * always returns true, since TextView runs a marquee only on a focused or selected view.
 */
package com.dorlero.mc_android.view;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.util2.StringUtils2;

public class RunText extends AppCompatTextView {
    public RunText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
        setHorizontallyScrolling(true);
        setSingleLine(true);
    }
    @Override
    public final boolean isFocused() {
        return true;
    }

    @Override
    public final void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    /**
     * Applies only to String arguments: text that StringUtils2.isEmpty flags is replaced with an
     * empty string before it is set.
     */
    public void setText(String text) {
        if(StringUtils2.isEmpty(text)) {
            text = "";
        }
        super.setText(text);
    }
}
