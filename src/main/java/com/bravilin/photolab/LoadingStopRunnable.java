/*
 * Stops the neon editor's loading animation when run. Playback is cancelled before the view is set
 * GONE, which undoes both of LoadingStartRunnable's steps.
 */
package com.bravilin.photolab;

import android.view.View;

import com.bravilin.photolab.neon.NeonEditActivity;

public class LoadingStopRunnable implements Runnable {
    public final NeonEditActivity activity;

    public LoadingStopRunnable(NeonEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadingAnimation.cancelAnimation();
        activity.loadingAnimation.setVisibility(View.GONE);
    }
}
