package ui.touch;

import android.view.MotionEvent;
import android.view.View;

/**
 * Lets a scrollable text field inside a scrolling page scroll its own text: while the finger is
 * down on a field that can scroll, the parents may not take the gesture.
 */
public final class ScrollableTouchListener implements View.OnTouchListener {

    public final int mode;
    public final View view;

    public ScrollableTouchListener(int mode, View view) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean canScroll = v.canScrollVertically(1) || v.canScrollVertically(-1);
        if (canScroll && v.getParent() != null) {
            int action = event.getAction() & MotionEvent.ACTION_MASK;
            v.getParent().requestDisallowInterceptTouchEvent(
                    action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
        }
        return false;
    }
}
