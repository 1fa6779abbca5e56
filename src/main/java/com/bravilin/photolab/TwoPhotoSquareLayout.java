/*
 * Square collage layout for two photos, cut by the chosen theme index.
 */
package com.bravilin.photolab;

public class TwoPhotoSquareLayout extends SquareLayout {

    public TwoPhotoSquareLayout(int themeIndex) {
        super(themeIndex);
    }

    @Override
    public void layout() {
        cutTheme(2, themeIndex);
    }
}
