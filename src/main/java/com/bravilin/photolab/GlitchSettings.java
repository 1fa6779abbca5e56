package com.bravilin.photolab;

/**
 * The glitch tool's current choice: the channel-shift type with its two amounts, and the two
 * amounts of the slice pass.
 */
public class GlitchSettings {
    public String type;
    public float first;
    public float second;
    /**
     * scaleX and scaleY become GlitchSliceFilter's shift amount and band count.
     */
    public float scaleX;
    public float scaleY;
}
