/*
 * Square collage for five photos, cut by the shared theme at themeIndex.
 */
package com.bravilin.photolab;

public class FivePhotoSquareLayout extends SquareLayout {

    public FivePhotoSquareLayout(int themeIndex) {
        super(themeIndex);
    }

    @Override
    public void layout() {
        cutTheme(5, themeIndex);
    }
}
