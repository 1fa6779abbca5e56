package com.bravilin.photolab;

import java.util.Map;

/**
 * An object kept in a ResourceCache, with its tagged values; release() runs when the cache
 * is cleared.
 */
public abstract class CacheEntry {
    public Map<String, Object> values;

    /**
     * Does nothing unless a subclass frees its resources here.
     */
    public void release() {
    }
}
