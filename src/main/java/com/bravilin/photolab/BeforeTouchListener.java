/*
 * While the compare area is held down, the effect fragment's original image is shown over the
 * result. It is hidden again when the finger lifts.
 */
package com.bravilin.photolab;

import android.view.MotionEvent;
import android.view.View;

/**
 * Press on the effect screen's compare area shows the image before the effect.
 */
public final class BeforeTouchListener implements View.OnTouchListener {
    public final EffectFragment fragment;

    public BeforeTouchListener(EffectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.fragment.oldImageView.setVisibility(View.VISIBLE);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            this.fragment.oldImageView.setVisibility(View.GONE);
        }
        // Returning true consumes ACTION_DOWN, which is what lets the later ACTION_UP reach this
        // listener.
        return true;
    }
}
