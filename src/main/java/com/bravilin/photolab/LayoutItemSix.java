package com.bravilin.photolab;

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
