/*
 * A touch listener that toggles MagicBrushFragment's previewImageView so the preview shows only
 * while the view is pressed.
 */
package com.bravilin.photolab;

import android.view.MotionEvent;
import android.view.View;

import java.util.Objects;

public final class PressVisibilityListener implements View.OnTouchListener {
    public final MagicBrushFragment owner;

    public @Override final boolean onTouch(View v, MotionEvent event) {
        int visibility;
        MagicBrushFragment magicBrushFragment = owner;
        // If no fragment was given, this throws NullPointerException before the event is read.
        Objects.requireNonNull(magicBrushFragment);
        // ACTION_DOWN shows the preview and ACTION_UP hides it. Every other
        // action is consumed without changing visibility.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            visibility = View.GONE;
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            visibility = View.VISIBLE;
        } else {
            // ACTION_MOVE and ACTION_CANCEL end here, so a cancelled press leaves the visibility
            // as it was until a later ACTION_UP.
            return true;
        }
        magicBrushFragment.previewImageView.setVisibility(visibility);
        return true;
    }

    public PressVisibilityListener(MagicBrushFragment magicBrushFragment) {
        this.owner = magicBrushFragment;
    }
}
