package com.bravilin.photolab;

import android.view.MotionEvent;
import android.view.View;

/**
 * Consumes touches on the effect preview so they do not reach the views below.
 */
public final class EffectPreviewTouchListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Returning true consumes every touch, so nothing under the preview receives it.
        return true;
    }
}
