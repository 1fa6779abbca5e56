package com.bravilin.photolab;

/**
 * Immutable pairing of a frame source with a requested width and height.
 */
public final class PairedRequest implements ElementHolder {
    public final FrameSource source;
    public final int width;
    public final int height;

    public PairedRequest(FrameSource source, int width, int height) {
        this.source = source;
        this.width = width;
        this.height = height;
    }
}
