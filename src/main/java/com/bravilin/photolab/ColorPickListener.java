package com.bravilin.photolab;

/**
 * Receives the colour picked in the colour list.
 */
public interface ColorPickListener {
    /**
     * Receives the colour string as the list holds it, not a parsed int.
     */
    void onColorSelected(String color);
}
