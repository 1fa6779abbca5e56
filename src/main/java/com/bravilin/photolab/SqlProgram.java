package com.bravilin.photolab;

/**
 * A compiled SQL program that can be closed.
 */
public interface SqlProgram {
    /**
     * Releases the compiled program; do not use the instance afterwards.
     */
    void close();
}
