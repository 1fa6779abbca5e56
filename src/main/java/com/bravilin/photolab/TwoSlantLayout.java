/*
 * Slant layout for two photos offering two themes, passed to cutTheme offset by 6.
 */
package com.bravilin.photolab;

public class TwoSlantLayout extends ThemedSlantLayout {

    public TwoSlantLayout(int themeIndex) {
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
