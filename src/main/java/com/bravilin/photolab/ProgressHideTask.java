/*
 * Hides the edit activity's progress view and stops its animation; ProgressShowTask does the
 * reverse of both steps.
 */
package com.bravilin.photolab;

import android.view.View;

import com.bravilin.photolab.activity.ImageEditActivity;

public final class ProgressHideTask implements Runnable {
    public final ImageEditActivity activity;

    public ProgressHideTask(ImageEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.progressView.setVisibility(View.GONE);
        // Cancelling stops the animation from running on a view that is no longer shown.
        this.activity.progressView.cancelAnimation();
    }
}
