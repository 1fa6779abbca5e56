package com.bravilin.photolab;

/**
 * Straight layouts of 7 photos.
 */
public class EffectItem7 extends SquareLayout {

    public EffectItem7(int themeIndex) {
        super(themeIndex);
    }

    @Override
    public void layout() {
        cutTheme(7, themeIndex);
    }
}
