package com.bravilin.photolab;

/**
 * Straight layouts of 8 photos.
 */
public class EffectItem8 extends SquareLayout {

    public EffectItem8(int themeIndex) {
        super(themeIndex);
    }

    @Override
    public void layout() {
        cutTheme(8, themeIndex);
    }
}
