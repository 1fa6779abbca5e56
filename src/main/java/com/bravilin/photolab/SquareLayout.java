/*
 * Straight-cut PuzzleLayout that keeps the theme index its subclasses pass to cutTheme; the other
 * constructor stores a FilterBuilder instead.
 */
package com.bravilin.photolab;

/**
 * A layout of straight cuts.
 */
public class SquareLayout extends PuzzleLayout {

    public int themeIndex;

    public SquareLayout(FilterBuilder builder) {
        this.builder = builder;
    }

    public SquareLayout(int themeIndex) {
        this.themeIndex = themeIndex;
    }
}
