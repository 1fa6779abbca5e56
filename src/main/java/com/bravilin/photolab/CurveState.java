/*
 * Holds one tone curve as a plain float array, null until set.
 */
package com.bravilin.photolab;

public class CurveState {
    public float[] curve;
}
