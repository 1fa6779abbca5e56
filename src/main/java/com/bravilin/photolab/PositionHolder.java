/*
 * Mutable holder for one long position that callers read and overwrite.
 */
package com.bravilin.photolab;

public final class PositionHolder {
    public long position;
}
