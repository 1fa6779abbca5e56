package com.bravilin.photolab;

/**
 * The owner of a EffectsFilterAdapter list.
 */
public interface FilterCallbacks {
}
