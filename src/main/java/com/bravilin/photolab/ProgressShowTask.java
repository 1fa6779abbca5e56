/*
 * Shows the edit activity's progress view and starts its animation, the reverse of
 * ProgressHideTask.
 */
package com.bravilin.photolab;

import android.view.View;

import com.bravilin.photolab.activity.ImageEditActivity;

public final class ProgressShowTask implements Runnable {
    public final ImageEditActivity activity;

    public ProgressShowTask(ImageEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.progressView.setVisibility(View.VISIBLE);
        // The animation is started only after the view has been made visible.
        this.activity.progressView.playAnimation();
    }
}
