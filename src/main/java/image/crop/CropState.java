/*
 * Holds a crop's source and target rectangles with two scale factors.
 */
package image.crop;

import android.graphics.RectF;

public final class CropState {
    public RectF sourceRect;
    public RectF targetRect;
    public float scaleX;
    public float scaleY;


}
