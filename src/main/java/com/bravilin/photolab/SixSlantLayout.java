/*
 * Six-piece slant layout offering two themes; layout() passes 12 plus the theme index to cutTheme,
 * so themes 0 and 1 map to 12 and 13.
 */
package com.bravilin.photolab;

public class SixSlantLayout extends ThemedSlantLayout {

    public SixSlantLayout(int themeIndex) {
        super(themeIndex);
    }

    @Override
    public int themeCount() {
        return 2;
    }

    @Override
    public void layout() {
        cutTheme(6, 12 + themeIndex);
    }
}
