/*
 * Slant layout for three photos offering six themes, passed to cutTheme offset by 6.
 */
package com.bravilin.photolab;

public class ThreeSlantLayout extends ThemedSlantLayout {

    public ThreeSlantLayout(int themeIndex) {
        super(themeIndex);
    }

    @Override
    public int themeCount() {
        return 6;
    }

    @Override
    public void layout() {
        cutTheme(3, 6 + themeIndex);
    }
}
