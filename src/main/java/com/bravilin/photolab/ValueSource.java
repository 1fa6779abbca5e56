package com.bravilin.photolab;

/**
 * Source of a value that a ValueTarget can be bound to.
 */
public interface ValueSource {
    /**
     * Ties one ValueTarget to this source. getValue gives the current value as an Object.
     */
    void bind(ValueTarget target);

    Object getValue();
}
