/*
 * Applies each frame of a ValueAnimator to a MagicalView, with the mode fixed at construction
 * deciding how. Mode 0 passes the animated float and eight of the view's fields to i. Any other
 * mode sets o, stores the float in a, and sets it as q's alpha. If a listener is set, that mode
 * also copies the alpha to the preview fragment's animated views.
 */
package app.magical;

import android.animation.ValueAnimator;
import android.view.View;

import com.luck.picture.lib.magical.MagicalView;
import com.luck.picture.lib.widget.TitleBar;

import java.util.ArrayList;

import picture.fragments.PictureSelectorHolder;

public final class MagicalViewUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;

    public final MagicalView view;

    public MagicalViewUpdateListener(MagicalView view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (mode) {
            case 0:
                // The animator must produce Float values, because any other type fails this cast.
                float floatValue = (Float) valueAnimator.getAnimatedValue();
                MagicalView magicalView = view;
                magicalView.i(false, floatValue, magicalView.c, magicalView.i, magicalView.b, magicalView.l, magicalView.e, magicalView.j, magicalView.d, magicalView.k);
                break;
            default:
                MagicalView magicalView1 = view;
                magicalView1.o = true;
                magicalView1.a = (Float) valueAnimator.getAnimatedValue();
                magicalView1.q.setAlpha(magicalView1.a);
                MagicalViewListener magicalViewListener = magicalView1.w;
                if (magicalViewListener != null) {
                    float alpha = magicalView1.a;
                    // The listener is cast without a check, so a listener of any other type throws
                    // ClassCastException.
                    PictureSelectorHolder pictureSelectorHolder = (PictureSelectorHolder) magicalViewListener;
                    ArrayList arrayList = pictureSelectorHolder.fragment.animatedViews;
                    // Title bars keep their own alpha.
                    for (int index = 0; index < arrayList.size(); index++) {
                        // Every entry other than a TitleBar is cast to View, so the list may hold
                        // only views.
                        if (!(arrayList.get(index) instanceof TitleBar)) {
                            ((View)arrayList.get(index)).setAlpha(alpha);
                        }
                    }
                    break;
                } else {
                    break;
                }
        }
    }
}
