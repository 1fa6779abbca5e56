/*
 * A PointF used as a direction: normalize scales it to unit length, and angleBetween returns the
 * signed angle in degrees from a to b.
 */
package com.bravilin.photolab;

import android.graphics.PointF;

public class DirectionPoint extends PointF {

    public void normalize() {
        float x = this.x;
        float y = this.y;
        float length = (float) Math.sqrt((x * x) + (y * y));
        this.x /= length;
        this.y /= length;
    }

    public static float angleBetween(DirectionPoint a, DirectionPoint b) {
        // Both arguments are normalized in place, which changes the callers' points.
        a.normalize();
        b.normalize();
        return (float) ((Math.atan2(b.y, b.x) - Math.atan2(a.y, a.x)) * 57.29577951308232d);
    }


}
