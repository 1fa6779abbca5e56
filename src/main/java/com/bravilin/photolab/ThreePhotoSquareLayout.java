/*
 * Square collage layout for three photos, cut by the chosen theme index.
 */
package com.bravilin.photolab;

public class ThreePhotoSquareLayout extends SquareLayout {

    public ThreePhotoSquareLayout(int themeIndex) {
        super(themeIndex);
    }

    @Override
    public void layout() {
        cutTheme(3, themeIndex);
    }
}
