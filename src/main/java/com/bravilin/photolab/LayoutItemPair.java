package com.bravilin.photolab;

/**
 * Slant layouts of 2 photos, drawn with straight cuts.
 */
public class LayoutItemPair extends ThemedSlantLayout {

    public LayoutItemPair(int themeIndex) {
        super(themeIndex);
    }

    @Override
    public int themeCount() {
        return 2;
    }

    @Override
    public void layout() {
        cutTheme(2, 6 + themeIndex);
    }
}
