package com.bravilin.photolab;

import android.view.View;

import com.bravilin.photolab.activity.ImageEditActivity;

/**
 * Hides the editor's own screen once a tool fragment is shown over it.
 */
public final class FragmentShowRunnable implements Runnable {
    public final ImageEditActivity activity;

    public FragmentShowRunnable(ImageEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Must run on the main thread. Nothing in this class shows the overlay again.
        this.activity.overlayLayout.setVisibility(View.GONE);
    }
}
