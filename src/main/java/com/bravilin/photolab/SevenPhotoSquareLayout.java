/*
 * Seven-piece straight-cut layout; layout() hands cutTheme the count 7 and the theme index given
 * to the constructor.
 */
package com.bravilin.photolab;

public class SevenPhotoSquareLayout extends SquareLayout {

    public SevenPhotoSquareLayout(int themeIndex) {
        super(themeIndex);
    }

    @Override
    public void layout() {
        cutTheme(7, themeIndex);
    }
}
