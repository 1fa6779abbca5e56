package com.bravilin.photolab;

import java.io.Serializable;

/**
 * A tone curve control point on the unit square (y grows downward); ordered by x.
 */
public class CurvePoint implements Comparable<CurvePoint>, Serializable {
    public float x;
    public float y;

    public CurvePoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public int compareTo(CurvePoint other) {
        // Only x is compared, so points sharing an x compare as equal.
        return Float.compare(this.x, other.x);
    }
}
