package com.bravilin.photolab;

/**
 * Straight layouts of 2 photos.
 */
public class EffectItem2 extends SquareLayout {

    public EffectItem2(int themeIndex) {
        super(themeIndex);
    }

    @Override
    public void layout() {
        cutTheme(2, themeIndex);
    }
}
