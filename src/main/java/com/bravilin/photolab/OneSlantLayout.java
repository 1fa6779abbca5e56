/*
 * One-photo slant layout with four themes; cutTheme gets themeIndex plus 6, so index 0 uses 6.
 */
package com.bravilin.photolab;

public class OneSlantLayout extends ThemedSlantLayout {

    public OneSlantLayout(int themeIndex) {
        super(themeIndex);
    }

    @Override
    public int themeCount() {
        return 4;
    }

    @Override
    public void layout() {
        cutTheme(1, 6 + themeIndex);
    }
}
