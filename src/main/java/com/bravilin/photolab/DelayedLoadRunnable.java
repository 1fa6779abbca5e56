package com.bravilin.photolab;

import com.bravilin.photolab.neon.NeonEditActivity;

/**
 * Starts loading the neon photo, at most as wide as the screen.
 */
public class DelayedLoadRunnable implements Runnable {
    public final NeonEditActivity activity;

    public DelayedLoadRunnable(NeonEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // activity.screenWidth is not set yet when this runs, so the width is read here.
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        // Needs a "URI" string extra. ImageLoadTask is an inner class, so it is built through the
        // activity instance.
        activity.new ImageLoadTask(activity.getIntent().getStringExtra("URI"), width).execute();
    }
}
