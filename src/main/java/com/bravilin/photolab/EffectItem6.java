package com.bravilin.photolab;

public class EffectItem6 extends SquareLayout {

    public EffectItem6(int themeIndex) {
        super(themeIndex);
    }

    @Override
    public void layout() {
        cutTheme(6, themeIndex);
    }
}
