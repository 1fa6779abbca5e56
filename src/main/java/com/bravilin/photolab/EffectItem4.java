package com.bravilin.photolab;

public class EffectItem4 extends SquareLayout {

    public EffectItem4(int themeIndex) {
        super(themeIndex);
    }

    @Override
    public void layout() {
        cutTheme(4, themeIndex);
    }
}
