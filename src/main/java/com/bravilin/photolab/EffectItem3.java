package com.bravilin.photolab;

/**
 * Straight layouts of 3 photos.
 */
public class EffectItem3 extends SquareLayout {

    public EffectItem3(int themeIndex) {
        super(themeIndex);
    }

    @Override
    public void layout() {
        cutTheme(3, themeIndex);
    }
}
