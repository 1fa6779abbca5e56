package com.bravilin.photolab;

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
