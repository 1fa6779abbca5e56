package com.bravilin.photolab;

/**
 * Straight layouts of 4 photos.
 */
public class EffectItem4 extends SquareLayout {

    public EffectItem4(int themeIndex) {
        super(themeIndex);
    }

    @Override
    public void layout() {
        cutTheme(4, themeIndex);
    }
}
