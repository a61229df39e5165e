/* Stand-in for an outside library that no package registry serves (uCrop as bundled with PictureSelector, com.yalantis.ucrop): only the members this app calls, under the names the app calls them by. */
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An image view that scales its image around a point (the pinch centre). */
public class GestureCropImageView extends ImageView {
    /** The x of the current pinch centre, in px. */
    public float J;
    /** The y of the current pinch centre, in px. */
    public float K;
    private final Matrix imageMatrix = new Matrix();

    public GestureCropImageView(Context context) {
        this(context, null);
    }

    public GestureCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    /** Scales the image by deltaScale around (px, py). */
    public void o(float deltaScale, float px, float py) {
        if (deltaScale == 0f) {
            return;
        }
        imageMatrix.set(getImageMatrix());
        imageMatrix.postScale(deltaScale, deltaScale, px, py);
        setImageMatrix(imageMatrix);
    }
}
