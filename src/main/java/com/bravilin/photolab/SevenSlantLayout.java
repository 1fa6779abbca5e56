/*
 * Seven-piece slant layout that reports a single theme; layout() offsets the theme index by 9
 * before cutTheme, so theme 0 becomes 9.
 */
package com.bravilin.photolab;

public class SevenSlantLayout extends ThemedSlantLayout {

    public SevenSlantLayout(int themeIndex) {
        super(themeIndex);
    }

    @Override
    public int themeCount() {
        return 1;
    }

    @Override
    public void layout() {
        cutTheme(7, 9 + themeIndex);
    }
}
