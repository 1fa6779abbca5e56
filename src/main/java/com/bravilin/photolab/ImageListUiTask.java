/*
 * Makes the custom image list activity's progress view visible and starts its animation in one
 * step; this task never stops or hides it.
 */
package com.bravilin.photolab;

import android.view.View;

import com.bravilin.photolab.activity.CustomImageListActivity;

/**
 * Shows the picker's loading animation.
 */
public final class ImageListUiTask implements Runnable {
    public final CustomImageListActivity activity;

    public ImageListUiTask(CustomImageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.progressView.setVisibility(View.VISIBLE);
        activity.progressView.playAnimation();
    }
}
