package com.bravilin.photolab;

/**
 * Controls playback speed to keep a live stream at its target offset.
 */
public interface LiveSpeedControl {
}
