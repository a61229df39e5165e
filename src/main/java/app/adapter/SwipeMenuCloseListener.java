/*
 * Closes a swipe menu with its animated close when clicked. Every mode runs the same smoothClose
 * call, so mode does not change behavior.
 */
package app.adapter;

import android.view.View;

import com.dorlero.mc_android.view.SwipeMenuViewGroup;

public final class SwipeMenuCloseListener implements View.OnClickListener {

    public final SwipeMenuViewGroup viewGroup;

    public final int mode;

    public SwipeMenuCloseListener(SwipeMenuViewGroup viewGroup, int mode) {
        this.mode = mode;
        this.viewGroup = viewGroup;
    }

    @Override
    public void onClick(View v) {
        switch (this.mode) {
            case 0:
                this.viewGroup.smoothClose();
                break;
            default:
                this.viewGroup.smoothClose();
                break;
        }
    }
}
