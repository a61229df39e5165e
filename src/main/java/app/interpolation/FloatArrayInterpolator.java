/*
 * Maps an input in [0, 1] piecewise linearly across values spaced step = 1/(n-1) apart, returning
 * exactly 0 and 1 at or beyond the ends; values needs at least two entries.
 */
package app.interpolation;

import ui.TextUtil;

import android.view.animation.Interpolator;

public abstract class FloatArrayInterpolator implements Interpolator {
    public final float[] values;
    public final float step;

    public FloatArrayInterpolator(float[] values) {
        this.values = values;
        step = 1.0F / (values.length - 1);
    }

    @Override
    public final float getInterpolation(float input) {
        if(input >= 1.0F) return 1.0F;
        if(input <= 0.0F) return 0.0F;

        float[] points = values;
        float size = step;
        // With 5 values (step 0.25) and input 0.6, baseIndex is min(2, 3) = 2 and progress is 0.1,
        // so 0.1/0.25 = 0.4 goes to TextUtil.interpolate for points 2 and 3.
        int baseIndex = Math.min((int) ((points.length - 1) * input), points.length - 2);
        float startValue = points[baseIndex];
        float progressWithinPoint = input - baseIndex * size;
        return TextUtil.interpolate(points[baseIndex + 1], startValue, progressWithinPoint / size, startValue);
    }
}
