/*
 * Hides the curve fragment's progress view when run; GONE also gives up its layout space, unlike
 * INVISIBLE.
 */
package com.bravilin.photolab;

import android.view.View;

public final class PreviewReadyRunnable implements Runnable {
    public final CurveFragment fragment;

    public PreviewReadyRunnable(CurveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.progressView.setVisibility(View.GONE);
    }
}
