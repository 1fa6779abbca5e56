/*
 * Shows or hides the fragment's oldImageView according to whether the finger is down on the view.
 */
package com.bravilin.photolab;

import android.view.MotionEvent;
import android.view.View;

/**
 * Shows the unfiltered image while the compare button is pressed.
 */
public class PreviewTouchListener implements View.OnTouchListener {
    public final GlitchEffectFragment fragment;

    public PreviewTouchListener(GlitchEffectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Only ACTION_DOWN and ACTION_UP change visibility; moves and other actions such as
        // ACTION_CANCEL leave it as it is.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            fragment.oldImageView.setVisibility(View.VISIBLE);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            fragment.oldImageView.setVisibility(View.GONE);
        }
        // Returning true consumes the touch, so this view keeps getting the rest of the gesture,
        // including the ACTION_UP that hides the image.
        return true;
    }
}
