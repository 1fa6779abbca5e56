package com.bravilin.photolab;

public class EffectItem9 extends SquareLayout {

    public EffectItem9(int themeIndex) {
        super(themeIndex);
    }

    @Override
    public void layout() {
        cutTheme(9, themeIndex);
    }
}
