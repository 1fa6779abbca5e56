package com.bravilin.photolab;

public class EffectItem7 extends SquareLayout {

    public EffectItem7(int themeIndex) {
        super(themeIndex);
    }

    @Override
    public void layout() {
        cutTheme(7, themeIndex);
    }
}
