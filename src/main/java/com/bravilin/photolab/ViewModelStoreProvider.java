/*
 * An abstract ViewModelStoreOwner whose subclasses return a CacheEntry subtype for a string key
 * and a requested class.
 */
package com.bravilin.photolab;

import androidx.lifecycle.ViewModelStoreOwner;

public abstract class ViewModelStoreProvider implements ViewModelStoreOwner {

  public abstract <T extends CacheEntry> T getViewModel(String key, Class<T> modelClass);
}
