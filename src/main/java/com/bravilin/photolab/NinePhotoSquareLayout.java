/*
 * Square layout that cuts the area for nine photos using the chosen theme index.
 */
package com.bravilin.photolab;

public class NinePhotoSquareLayout extends SquareLayout {

    public NinePhotoSquareLayout(int themeIndex) {
        super(themeIndex);
    }

    @Override
    public void layout() {
        cutTheme(9, themeIndex);
    }
}
