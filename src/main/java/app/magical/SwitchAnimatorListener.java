package app.magical;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.ScrollingTabContainerView;

import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.basic.PictureSelectorTransparentActivity;
import com.luck.picture.lib.magical.MagicalView;

import compat.WindowLayoutHelper;


/**
 * Dispatches animator callbacks by type. Type 1 targets a ScrollingTabContainerView; other types
 * only run the default callbacks. The target must match its type or the casts throw.
 */
public final class SwitchAnimatorListener extends AnimatorListenerAdapter {
    public final Object target;
    public final int type;
    // Type 1 tracks cancellation here.
    public boolean cancelled;

    public SwitchAnimatorListener(int i, Object obj) {
        this.type = i;
        this.target = obj;
        this.cancelled = false;
    }

    /**
     * The given flag is the starting cancelled state.
     */
    public SwitchAnimatorListener(Object obj, boolean z, int i) {
        this.type = i;
        this.target = obj;
        this.cancelled = z;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        // Only type 1 records a cancel. The others keep the flag they were built with.
        switch (this.type) {
            case 1:
                this.cancelled = true;
                return;
            default:
                super.onAnimationCancel(animator);
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (this.type) {
            case 1:
                // The container is made visible only if the run was not cancelled.
                if (!this.cancelled) {
                    ((ScrollingTabContainerView) this.target).setVisibility(ScrollingTabContainerView.VISIBLE);
                }
                return;
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        switch (this.type) {
            // Shows the container at start and clears any earlier cancel, so the end handler can
            // act on this run.
            case 1:
                ((ScrollingTabContainerView) this.target).setVisibility(ScrollingTabContainerView.VISIBLE);
                this.cancelled = false;
                return;
            default:
                super.onAnimationStart(animator);
        }
    }
}
