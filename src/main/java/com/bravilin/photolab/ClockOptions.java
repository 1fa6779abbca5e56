package com.bravilin.photolab;

/**
 * Options a PlaybackClock is built with.
 */
public final class ClockOptions {
}
