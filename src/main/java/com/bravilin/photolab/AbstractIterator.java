package com.bravilin.photolab;

import java.util.Iterator;

/**
 * Iterator that does not support remove().
 */
public abstract class AbstractIterator<T> implements Iterator<T> {
    /**
     * Final, so subclasses cannot turn removal on; every call throws.
     */
    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
