package com.bravilin.photolab;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.animation.Interpolator;

/**
 * An [Interpolator] that approximates a cubic-bezier easing function.
 */
public class CubicBezierInterpolator implements Interpolator {

    public final float[] xValues;
    public final float[] yValues;

    public CubicBezierInterpolator(float x1, float y1, float x2, float y2) {
        Path path = new Path();
        path.moveTo(0.0f, 0.0f);
        path.cubicTo(x1, y1, x2, y2, 1.0f, 1.0f);

        PathMeasure pathMeasure = new PathMeasure(path, false);
        float pathLength = pathMeasure.getLength();
        // One sample per 0.002 of arc length, plus one so both end points are included; for a
        // length of 1.5, 751 samples.
        int sampleLength = (int)(pathLength / 0.002f) + 1;

        xValues = new float[sampleLength];
        yValues = new float[sampleLength];

        // Sample the path and get x and y values for sampleLength locations on the curve
        float[] point = new float[2];
        for (int i = 0; i < sampleLength; i++) {
            // Samples are spaced evenly by distance along the curve, so the first is at 0 and the
            // last at pathLength.
            float distance = (i * pathLength) / (sampleLength - 1);
            pathMeasure.getPosTan(distance, point, null);
            xValues[i] = point[0];
            yValues[i] = point[1];
        }
    }

    @Override
    public float getInterpolation(float x) {
        // x is between 0 and 1, and corresponds to a time value on the curve.
        if (x <= 0f) {
            return 0f;
        } else if (x >= 1f) {
            return 1f;
        }

        // Binary search for the two samples whose x values bound the target x.
        int low = 0;
        int high = xValues.length - 1;
        // Narrows until low and high are adjacent samples with xValues[low] <= x < xValues[high];
        // this needs x values to rise along the curve.
        while (high - low > 1) {

            // high and low always bound the target
            int mid = (high + low) / 2;

            if (x < xValues[mid]) {
                // mid is to the right of target, so move high to mid
                high = mid;
            } else {
                // mid is to the left of target, so move low to mid
                low = mid;
            }

        }

        // Find the target parametric x' between them by interpolating
        float startX = xValues[low];
        float endX = xValues[high];
        float deltaX = endX - startX;
        // Two samples with the same x would divide by zero, so the lower sample's y is returned.
        if (deltaX == 0f) {
            return yValues[low];
        }
        float percent = (x - startX) / deltaX;

        // Now find the Y(percent)
        float startY = yValues[low];
        float endY = yValues[high];
        // Blends linearly between the two bounding samples' y values by percent.
        return startY + (endY - startY) * percent;
    }
}
