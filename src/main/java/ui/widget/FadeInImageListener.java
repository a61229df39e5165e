/*
 * Image-loading listener that fades a loaded image in over 500 ms the first time each URI
 * completes. The URI list is static and synchronized, so all instances and threads share it. A URI
 * is recorded even when the view is null, which prevents it from ever animating later.
 */
package ui.widget;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import app.callbacks.SharedListener;

public final class FadeInImageListener extends SharedListener {
    /**
     * Entries are only added in this class, so each URI animates at most once while the list
     * lives.
     */
    public static final List animatedUris = Collections.synchronizedList(new LinkedList());

    public FadeInImageListener(int type) {
        super(type);
    }

    @Override
    public final void onLoadingComplete(String uri, View view, Bitmap loadedImage) {
        if (loadedImage != null) {
            // The view must be an ImageView or null; any other view makes the cast throw.
            View targetView = (ImageView) view;
            if (!animatedUris.contains(uri)) {
            	if (targetView != null) {
                    // Alpha goes from fully transparent to opaque, slowing toward the end.
                    Animation animation = new AlphaAnimation(0,1);
                    animation.setDuration(500);
                    animation.setInterpolator(new DecelerateInterpolator());
                    targetView.startAnimation(animation);
                }
                animatedUris.add(uri);
            }
        }
    }
}
