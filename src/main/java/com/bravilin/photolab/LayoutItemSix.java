package com.bravilin.photolab;

/**
 * Slant layouts of 3 photos, drawn with straight cuts.
 */
public class LayoutItemSix extends ThemedSlantLayout {

    public LayoutItemSix(int themeIndex) {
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
