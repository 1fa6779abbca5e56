package com.bravilin.photolab;

import android.view.MotionEvent;
import android.view.View;

import java.util.Objects;

public final class PressVisibilityListener implements View.OnTouchListener {
    public final MagicBrushFragment owner;

    public @Override final boolean onTouch(View v, MotionEvent event) {
        int i;
        MagicBrushFragment magicBrushFragment = owner;
        Objects.requireNonNull(magicBrushFragment);
        // ACTION_DOWN (0) shows the preview and ACTION_UP (1) hides it (8 is GONE). Every other
        // action is consumed without changing visibility.
        if (event.getAction() == 1) {
            i = 8;
        } else if (event.getAction() == 0) {
            i = 0;
        } else {
            return true;
        }
        magicBrushFragment.previewImageView.setVisibility(i);
        return true;
    }

    public PressVisibilityListener(MagicBrushFragment magicBrushFragment) {
        this.owner = magicBrushFragment;
    }
}
