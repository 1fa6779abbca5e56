package com.bravilin.photolab;

/**
 * A slant layout rebuilt from saved lines.
 */
public class FreeLayout extends SlantLayoutBase {

    public FreeLayout(FilterBuilder builder) {
        // builder is the inherited field and is kept exactly as given.
        this.builder = builder;
    }
}
