/*
 * Shows the curve fragment's original image while the compare button is held and hides it on
 * release, consuming every touch.
 */
package com.bravilin.photolab;

import android.view.MotionEvent;
import android.view.View;

public final class OriginalTouchListener implements View.OnTouchListener {
    public final CurveFragment fragment;

    public OriginalTouchListener(CurveFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The original image shows while the compare button is pressed.
     */
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Only down and up change visibility; moves in between leave the image showing.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.fragment.originalImage.setVisibility(View.VISIBLE);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            this.fragment.originalImage.setVisibility(View.GONE);
        }
        return true;
    }
}
