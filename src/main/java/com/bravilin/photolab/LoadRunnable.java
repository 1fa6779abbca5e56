/*
 * Makes the collage selection activity's loading view visible and starts its animation together;
 * this task never cancels the animation or hides the view.
 */
package com.bravilin.photolab;

import android.view.View;

import com.bravilin.photolab.activity.ClgImageSelectionActivity;

/**
 * Shows the picker's loading animation.
 */
public class LoadRunnable implements Runnable {
    public final ClgImageSelectionActivity activity;

    public LoadRunnable(ClgImageSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadingView.setVisibility(View.VISIBLE);
        activity.loadingView.playAnimation();
    }
}
