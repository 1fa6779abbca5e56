/*
 * Kinds of view reported to listeners; brush drawing is the only one.
 */
package com.bravilin.photolab;

public enum ViewType {
    BRUSH_DRAWING
}
