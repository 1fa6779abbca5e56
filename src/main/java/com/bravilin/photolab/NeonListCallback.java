package com.bravilin.photolab;

/**
 * Marks the screen that the neon lists report taps to.
 */
public interface NeonListCallback {
}
