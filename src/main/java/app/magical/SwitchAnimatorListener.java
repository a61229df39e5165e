package app.magical;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.ScrollingTabContainerView;
import androidx.recyclerview.widget.p_2;

import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.basic.PictureSelectorTransparentActivity;
import com.luck.picture.lib.magical.MagicalView;

import compat.WindowLayoutHelper;

import picture.fragments.PictureSelectorFragment;
import picture.fragments.PictureSelectorHolder;

/**
 * Dispatches animator callbacks by type. Type 0 targets a MagicalView, 1 a
 * ScrollingTabContainerView, 2 a p_2, and any other value a PictureSelectorFragment. The target
 * must match its type or the casts throw.
 */
public final class SwitchAnimatorListener extends AnimatorListenerAdapter {
    public final Object target;
    public final int type;
    // Types 1 and 2 track cancellation here; types 0 and 3 read the flag given at construction.
    public boolean cancelled;

    public SwitchAnimatorListener(int i, Object obj) {
        this.type = i;
        this.target = obj;
        this.cancelled = false;
    }

    /**
     * The given flag is only read by types 0 and 3. There it picks the branch taken in
     * onAnimationEnd.
     */
    public SwitchAnimatorListener(Object obj, boolean z, int i) {
        this.type = i;
        this.target = obj;
        this.cancelled = z;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        // Only types 1 and 2 record a cancel. The others keep the flag they were built with.
        switch (this.type) {
            case 1:
                this.cancelled = true;
                return;
            case 2:
                this.cancelled = true;
                return;
            default:
                super.onAnimationCancel(animator);
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (this.type) {
            case 0:
                MagicalView magicalView = (MagicalView) this.target;
                magicalView.o = false;

                // A true flag closes the fragment once the animation ends. It finishes with
                // animation only when back-finishing is on, the host is one of the two selector
                // activities and canFinish agrees.
                if (this.cancelled) {
                    MagicCallback magicCallback = magicalView.w;
                    if (magicCallback != null) {

                        PictureSelectorFragment fragment = ((PictureSelectorHolder) magicCallback).fragment;

                        if (fragment.isFinishOnBack && (fragment.getActivity() instanceof PictureSelectorSupporterActivity || fragment.getActivity() instanceof PictureSelectorTransparentActivity) && fragment.canFinish()) {
                            fragment.finishWithAnimation();
                        } else {
                            fragment.finishWithoutAnimation();
                        }
                    }
                }
                return;
            case 1:
                // The container is made visible only if the run was not cancelled.
                if (!this.cancelled) {
                    ((ScrollingTabContainerView) this.target).setVisibility(ScrollingTabContainerView.VISIBLE);
                }
                return;
            case 2:
                // A cancel is consumed here, so the next run starts uncancelled. If the value
                // ended at exactly 0, A becomes 0 and g(0) runs. Otherwise A becomes 2 and s is
                // redrawn.
                if (this.cancelled) {
                    this.cancelled = false;
                } else if (((Float) ((p_2) this.target).z.getAnimatedValue()).floatValue() == 0.00f) {
                    p_2 p2 = (p_2) this.target;
                    p2.A = 0;
                    p2.g(0);
                } else {
                    p_2 p2 = (p_2) this.target;
                    p2.A = 2;
                    p2.s.invalidate();
                }
                return;
            default:
                PictureSelectorFragment pictureSelectorFragment = (PictureSelectorFragment) this.target;
                pictureSelectorFragment.isAnimating = false;
                // Runs only on API 28 and above in full screen. The two branches are inverses:
                // -1025 clears exactly bit 1024, which the other branch sets, and 512 is added or
                // cleared to match.
                if (Build.VERSION.SDK_INT >= 28 && pictureSelectorFragment.isFullScreen()) {
                    Window window = pictureSelectorFragment.requireActivity().getWindow();

                    WindowManager.LayoutParams attributes = window.getAttributes();
                    if (this.cancelled) {
                        attributes.flags |= 1024;
                        WindowLayoutHelper.applyCutoutMode(attributes);
                        window.setAttributes(attributes);
                        window.addFlags(512);
                    } else {
                        attributes.flags &= -1025;
                        window.setAttributes(attributes);
                        window.clearFlags(512);
                    }
                }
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
