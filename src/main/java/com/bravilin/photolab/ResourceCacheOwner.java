package com.bravilin.photolab;

/**
 * Implemented by objects that own a ResourceCache.
 */
public interface ResourceCacheOwner {

    // Returns the store associated with this object.
    ResourceCache getViewModelStore();
}
