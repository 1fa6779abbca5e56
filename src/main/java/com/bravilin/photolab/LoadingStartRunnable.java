/*
 * Shows the neon editor's loading animation and starts it playing when run; LoadingStopRunnable
 * reverses both steps by cancelling playback and hiding the view.
 */
package com.bravilin.photolab;

import android.view.View;

import com.bravilin.photolab.neon.NeonEditActivity;

public class LoadingStartRunnable implements Runnable {
    public final NeonEditActivity activity;

    public LoadingStartRunnable(NeonEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadingAnimation.setVisibility(View.VISIBLE);
        activity.loadingAnimation.playAnimation();
    }
}
