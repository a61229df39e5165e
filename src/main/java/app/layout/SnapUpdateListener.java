package app.layout;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.WindowManager;

import kotlin.Triple;

/**
 * Moves a floating window along with its snap animation: each animated value becomes the window's
 * x when range.third is true, else its y. A window already gone cancels the animation.
 */
public final class SnapUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final Triple<Integer, Integer, Boolean> range;
    public final WindowManager.LayoutParams params;
    public final WindowManager windowManager;
    public final View view;
    public final ValueAnimator animator;

    public SnapUpdateListener(Triple<Integer, Integer, Boolean> range, WindowManager.LayoutParams params,
                              WindowManager windowManager, View view, ValueAnimator animator) {
        this.range = range;
        this.params = params;
        this.windowManager = windowManager;
        this.view = view;
        this.animator = animator;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        try {
            int value = (Integer) animation.getAnimatedValue();
            if (range.getThird()) {
                params.x = value;
            } else {
                params.y = value;
            }
            windowManager.updateViewLayout(view, params);
        } catch (Exception e) {
            animator.cancel();
        }
    }
}
