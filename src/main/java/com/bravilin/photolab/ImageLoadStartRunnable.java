/*
 * Makes the effect fragment's progress view visible when run; ImageLoadDoneRunnable hides it again
 * by setting it GONE.
 */
package com.bravilin.photolab;

import android.view.View;

public final class ImageLoadStartRunnable implements Runnable {
    public final EffectFragment fragment;

    public ImageLoadStartRunnable(EffectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.progressView.setVisibility(View.VISIBLE);
    }
}
