/*
 * Maps an input in [0,1] to a value by linear interpolation between evenly spaced samples,
 * clamping inputs outside that range; values needs at least two entries.
 */
package com.bravilin.photolab;

import android.view.animation.Interpolator;

public abstract class CurveInterpolator implements Interpolator {
    public final float[] values;
    public final float step;

    public CurveInterpolator(float[] values) {
        this.values = values;
        this.step = 1F / (values.length - 1);
    }

    @Override
    public float getInterpolation(float inX) {
        if (inX >= 1F)
            return 1F;

        if (inX <= 0F)
            return 0F;

        int position = Math.min((int) (inX * (values.length - 1)), values.length - 2);
        float quantizeValue = inX - position * step;
        float lowerValue = values[position];
        float upperValue = values[position + 1];
        // With values {0, 0.5, 1} and input 0.75, position is 1 and the fraction is 0.5, giving
        // 0.75.
        return lowerValue + (upperValue - lowerValue) * (quantizeValue / step);
    }
}
