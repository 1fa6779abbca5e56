package com.bravilin.photolab;

/**
 * Implemented by objects that own a ResourceCache.
 */
public interface ViewModelStoreProvider2 {

    // Returns the store associated with this object.
    ResourceCache getViewModelStore();
}
