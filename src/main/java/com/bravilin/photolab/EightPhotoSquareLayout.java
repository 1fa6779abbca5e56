/*
 * Lays out the square collage by calling cutTheme with 8 and the theme index given at
 * construction.
 */
package com.bravilin.photolab;

public class EightPhotoSquareLayout extends SquareLayout {

    public EightPhotoSquareLayout(int themeIndex) {
        super(themeIndex);
    }

    @Override
    public void layout() {
        cutTheme(8, themeIndex);
    }
}
