/*
 * Running it sets the image list activity's canClick flag to true and changes nothing else, so
 * running it more than once has no further effect.
 */
package com.bravilin.photolab;

import com.bravilin.photolab.activity.CustomImageListActivity;

/**
 * Lets the picker grid accept taps again.
 */
public final class EditorLaunchedTask implements Runnable {
    public final CustomImageListActivity activity;

    public EditorLaunchedTask(CustomImageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.canClick = true;
    }
}
