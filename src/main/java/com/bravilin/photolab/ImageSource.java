package com.bravilin.photolab;

/**
 * Holds the name of the shared image source.
 */
public class ImageSource {
    /**
     * Set once in the constructor and kept as given, null included.
     */
    public final String name;

    public ImageSource(String name) {
        this.name = name;
    }
}
