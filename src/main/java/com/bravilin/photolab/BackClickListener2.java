package com.bravilin.photolab;

import android.view.View;

public class BackClickListener2 implements View.OnClickListener {
    public final GlitchEffectFragment fragment;

    public BackClickListener2(GlitchEffectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.handleBack();
    }
}
