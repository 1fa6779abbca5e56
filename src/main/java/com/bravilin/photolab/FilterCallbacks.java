package com.bravilin.photolab;

/**
 * The owner of a FilterAdapter2 list.
 */
public interface FilterCallbacks {
}
