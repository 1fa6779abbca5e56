/*
 * Hides the effect fragment's progress view when run; ImageLoadStartRunnable shows the same view.
 */
package com.bravilin.photolab;

import android.view.View;

public final class ImageLoadDoneRunnable implements Runnable {
    public final EffectFragment fragment;

    public ImageLoadDoneRunnable(EffectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.progressView.setVisibility(View.GONE);
    }
}
