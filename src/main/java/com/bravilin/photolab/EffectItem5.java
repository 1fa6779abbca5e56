package com.bravilin.photolab;

public class EffectItem5 extends SquareLayout {

    public EffectItem5(int themeIndex) {
        super(themeIndex);
    }

    @Override
    public void layout() {
        cutTheme(5, themeIndex);
    }
}
