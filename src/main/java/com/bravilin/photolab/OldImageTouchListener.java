/*
 * Shows the fragment's ivOldImg view when a finger goes down and hides it when the finger lifts,
 * consuming every touch.
 */
package com.bravilin.photolab;

import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.bravilin.photolab.photoeditor.R;

/**
 * Press on a tool's compare button: shows the tool's "before" image (ivOldImg) while pressed.
 */
public final class OldImageTouchListener implements View.OnTouchListener {
    public final Fragment fragment;

    public OldImageTouchListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // The view is looked up on each event, so the fragment's layout must contain ivOldImg or
        // this throws NullPointerException.
        View oldImg = this.fragment.getView().findViewById(R.id.ivOldImg);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            oldImg.setVisibility(View.VISIBLE);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            oldImg.setVisibility(View.GONE);
        }
        return true;
    }
}
