package com.bravilin.photolab;

/**
 * Receives the colour picked in the colour list.
 */
public interface BrushEventListener {
    void onColorSelected(String color);
}
