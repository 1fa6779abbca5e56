package com.bravilin.photolab;

public class EffectItem1 extends SquareLayout {

    public EffectItem1(int themeIndex) {
        super(themeIndex);
    }

    @Override
    public void layout() {
        cutTheme(1, themeIndex);
    }
}
