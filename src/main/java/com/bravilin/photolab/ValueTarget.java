package com.bravilin.photolab;

/**
 * Receiver bound to a ValueSource.
 */
public interface ValueTarget {
}
