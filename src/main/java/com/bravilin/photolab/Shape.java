package com.bravilin.photolab;

import android.graphics.PointF;

/**
 * A cut line of a collage layout.
 */
public interface Shape {

    /**
     * HORIZONTAL lines split an area into top and bottom, and VERTICAL lines into left and right.
     */
    enum Orientation {HORIZONTAL, VERTICAL}

    PointF getStartPoint();

    PointF getEndPoint();
}
