/*
 * Runnable that sets an AdjustFragment's progressAnimation to VISIBLE; it touches a view, so it
 * must run on the UI thread.
 */
package com.bravilin.photolab;

import android.view.View;

public final class ShowProgressRunnable implements Runnable {
    public final AdjustFragment fragment;

    public ShowProgressRunnable(AdjustFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.progressAnimation.setVisibility(View.VISIBLE);
    }
}
