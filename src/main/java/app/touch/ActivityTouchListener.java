package app.touch;

import android.view.MotionEvent;
import android.view.View;

import com.dorlero.mc_android.activity.main.AiListActivity;

/**
 * Touch listener of a screen's view; the type selects the screen.
 * Type 1: the hold-to-talk button of AiListActivity.
 */
public final class ActivityTouchListener implements View.OnTouchListener {
    public final int type;
    public final Object target;

    public ActivityTouchListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (type == 1) {
            AiListActivity.onTalkButtonTouch((AiListActivity) target, event);
        }
        // The button still gets the event, so it shows its pressed state.
        return false;
    }
}
