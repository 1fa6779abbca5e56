package com.bravilin.photolab;

public class EffectItem2 extends SquareLayout {

    public EffectItem2(int themeIndex) {
        super(themeIndex);
    }

    @Override
    public void layout() {
        cutTheme(2, themeIndex);
    }
}
