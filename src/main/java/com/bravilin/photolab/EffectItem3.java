package com.bravilin.photolab;

public class EffectItem3 extends SquareLayout {

    public EffectItem3(int themeIndex) {
        super(themeIndex);
    }

    @Override
    public void layout() {
        cutTheme(3, themeIndex);
    }
}
