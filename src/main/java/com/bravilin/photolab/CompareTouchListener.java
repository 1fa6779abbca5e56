/*
 * Shows the activity's oldImg view while the compare button is held and hides it on release.
 */
package com.bravilin.photolab;

import android.view.MotionEvent;
import android.view.View;

import com.bravilin.photolab.activity.ImageEditActivity;

/**
 * Press on the compare button shows the photo as loaded (oldImg) until release.
 */
public final class CompareTouchListener implements View.OnTouchListener {
    public final ImageEditActivity activity;

    public CompareTouchListener(ImageEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.activity.oldImg.setVisibility(View.VISIBLE);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            this.activity.oldImg.setVisibility(View.GONE);
        }
        // Returning true claims the gesture, which is what lets the later ACTION_UP reach this
        // listener.
        return true;
    }
}
