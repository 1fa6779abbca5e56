package com.bravilin.photolab;

import com.bravilin.photolab.activity.ImageEditActivity;

/**
 * Shows the activity's currentBitmap after an edit and hides the progress view.
 */
public final class PreviewUpdater implements Runnable {
    public final ImageEditActivity activity;

    public PreviewUpdater(ImageEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Must run on the UI thread because it sets views. currentBitmap is read when this runs,
        // not when the task is built.
        this.activity.imageControl.setImageBitmap(this.activity.currentBitmap);
        this.activity.hideProgress();
    }
}
