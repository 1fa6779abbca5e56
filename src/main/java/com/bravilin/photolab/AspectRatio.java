package com.bravilin.photolab;

/**
 * A width:height ratio, used by square fit and the collage frame.
 */
public class AspectRatio {
    public final int width;
    public final int height;

    public AspectRatio(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public float getRatio() {
        // Float division: 16:9 gives about 1.78. A height of 0 gives Infinity, or NaN if the width
        // is also 0.
        return (float) this.width / this.height;
    }
}
