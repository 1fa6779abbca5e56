/*
 * Hides the glitch fragment's progress view when run; LoadStartRunnable is the counterpart that
 * shows it.
 */
package com.bravilin.photolab;

import android.view.View;

public class LoadDoneRunnable implements Runnable {
    public final GlitchEffectFragment fragment;

    public LoadDoneRunnable(GlitchEffectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.progressView.setVisibility(View.GONE);
    }
}
