package com.bravilin.photolab;

import android.view.View;

public final class BackClickListener4 implements View.OnClickListener {
    public final CurveFragment fragment;

    public BackClickListener4(CurveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.handleBack();
    }
}
