/*
 * Six-piece straight-cut layout; layout() hands cutTheme the count 6 and the theme index given to
 * the constructor.
 */
package com.bravilin.photolab;

public class SixPhotoSquareLayout extends SquareLayout {

    public SixPhotoSquareLayout(int themeIndex) {
        super(themeIndex);
    }

    @Override
    public void layout() {
        cutTheme(6, themeIndex);
    }
}
