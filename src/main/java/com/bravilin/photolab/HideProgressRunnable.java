/*
 * Hides the adjust fragment's progress animation when run, acting on the fragment given to the
 * constructor.
 */
package com.bravilin.photolab;

import android.view.View;

public final class HideProgressRunnable implements Runnable {
    public final AdjustFragment fragment;

    public HideProgressRunnable(AdjustFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.progressAnimation.setVisibility(View.GONE);
    }
}
