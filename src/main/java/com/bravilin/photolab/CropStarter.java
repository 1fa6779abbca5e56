/*
 * When run, opens a new CropFragment in the image edit activity through showFragment; each run
 * creates a fresh fragment.
 */
package com.bravilin.photolab;

import com.bravilin.photolab.activity.ImageEditActivity;

public final class CropStarter implements Runnable {
    public final ImageEditActivity activity;

    public CropStarter(ImageEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.showFragment(new CropFragment());
    }
}
