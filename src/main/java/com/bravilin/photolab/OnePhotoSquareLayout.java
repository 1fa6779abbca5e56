/*
 * Square layout cut for a single photo using the chosen theme index.
 */
package com.bravilin.photolab;

public class OnePhotoSquareLayout extends SquareLayout {

    public OnePhotoSquareLayout(int themeIndex) {
        super(themeIndex);
    }

    @Override
    public void layout() {
        cutTheme(1, themeIndex);
    }
}
