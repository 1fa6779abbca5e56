/*
 * Four-piece slant collage with seven themes. themeIndex 0 to 6 maps to shared themes 8 to 14.
 */
package com.bravilin.photolab;

public class FourSlantLayout extends ThemedSlantLayout {

    public FourSlantLayout(int themeIndex) {
        super(themeIndex);
    }

    @Override
    public int themeCount() {
        return 7;
    }

    @Override
    public void layout() {
        cutTheme(4, 8 + themeIndex);
    }
}
