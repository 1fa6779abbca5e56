package com.bravilin.photolab;

/**
 * Straight layouts of 9 photos.
 */
public class EffectItem9 extends SquareLayout {

    public EffectItem9(int themeIndex) {
        super(themeIndex);
    }

    @Override
    public void layout() {
        cutTheme(9, themeIndex);
    }
}
