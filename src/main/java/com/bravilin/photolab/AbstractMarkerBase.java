/*
 * Declares an empty abstract base type with no fields or methods.
 */
package com.bravilin.photolab;

public abstract class AbstractMarkerBase {}
