package com.bravilin.photolab;

/**
 * Slant layouts of 4 photos, drawn with straight cuts.
 */
public class LayoutItemSeven extends ThemedSlantLayout {

    public LayoutItemSeven(int themeIndex) {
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
