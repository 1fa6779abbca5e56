package com.bravilin.photolab;

/**
 * Slant layouts of 6 photos, drawn with straight cuts.
 */
public class LayoutItemDouble extends ThemedSlantLayout {

    public LayoutItemDouble(int themeIndex) {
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
