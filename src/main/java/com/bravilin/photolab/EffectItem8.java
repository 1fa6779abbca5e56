package com.bravilin.photolab;

public class EffectItem8 extends SquareLayout {

    public EffectItem8(int themeIndex) {
        super(themeIndex);
    }

    @Override
    public void layout() {
        cutTheme(8, themeIndex);
    }
}
