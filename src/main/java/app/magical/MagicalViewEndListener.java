/*
 * Handles the end of a MagicalView animation in one of two ways, fixed at construction. Mode 0
 * calls g on the view. Any other mode reads the listener stored on the view, casts it to
 * PictureSelectorHolder, and calls one of two methods on its preview fragment.
 */
package app.magical;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.basic.PictureSelectorTransparentActivity;
import com.luck.picture.lib.magical.MagicalView;

import picture.fragments.MediaPreviewFragment;
import picture.fragments.PictureSelectorHolder;

public final class MagicalViewEndListener extends AnimatorListenerAdapter {

    /**
     * Selects the branch in onAnimationEnd: 0 takes the view's own call, and every other value
     * takes the listener path.
     */
    public final int mode;

    public final MagicalView view;

    public MagicalViewEndListener(MagicalView view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        int mode = this.mode;
        MagicalView magicalView = this.view;
        switch (mode) {
            case 0:
                int ignored = MagicalView.x;
                magicalView.g();
                break;
            default:
                MagicalViewListener magicalViewListener = magicalView.w;
                if (magicalViewListener != null) {
                    // The listener is cast without a check, so a listener of any other type throws
                    // ClassCastException here.
                    PictureSelectorHolder pictureSelectorHolder = (PictureSelectorHolder) magicalViewListener;
                    MediaPreviewFragment previewFragment = pictureSelectorHolder.fragment;
                    // m0 runs only when all three tests pass: p0 is true, e() is one of the two
                    // picture-selector activities, and H0 returns true. Otherwise i0 runs.
                    if (previewFragment.p0 && (previewFragment.e() instanceof PictureSelectorSupporterActivity || previewFragment.e() instanceof PictureSelectorTransparentActivity) && previewFragment.H0()) {
                        pictureSelectorHolder.fragment.m0();
                        break;
                    } else {
                        pictureSelectorHolder.fragment.i0();
                        break;
                    }
                } else {
                    break;
                }
        }
    }
}
