/*
 * Square collage for four photos, cut by the shared theme at themeIndex.
 */
package com.bravilin.photolab;

public class FourPhotoSquareLayout extends SquareLayout {

    public FourPhotoSquareLayout(int themeIndex) {
        super(themeIndex);
    }

    @Override
    public void layout() {
        cutTheme(4, themeIndex);
    }
}
