/*
 * Makes the glitch fragment's progress view visible when run; LoadDoneRunnable sets the same view
 * GONE to hide it.
 */
package com.bravilin.photolab;

import android.view.View;

public class LoadStartRunnable implements Runnable {
    public final GlitchEffectFragment fragment;

    public LoadStartRunnable(GlitchEffectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.progressView.setVisibility(View.VISIBLE);
    }
}
