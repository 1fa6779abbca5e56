package com.bravilin.photolab;

/**
 * Slant layouts of 7 photos, drawn with straight cuts.
 */
public class LayoutItemSingle extends ThemedSlantLayout {

    public LayoutItemSingle(int themeIndex) {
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
