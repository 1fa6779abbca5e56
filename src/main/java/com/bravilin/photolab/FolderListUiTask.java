/*
 * Touches views, so it must run on the main thread. It both hides progressView and cancels its
 * animation, so nothing keeps animating while hidden.
 */
package com.bravilin.photolab;

import android.view.View;

import com.bravilin.photolab.activity.CustomImageListActivity;

/**
 * Hides the picker's loading animation once the folders are listed.
 */
public final class FolderListUiTask implements Runnable {
    public final CustomImageListActivity activity;

    public FolderListUiTask(CustomImageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.progressView.setVisibility(View.GONE);
        activity.progressView.cancelAnimation();
    }
}
