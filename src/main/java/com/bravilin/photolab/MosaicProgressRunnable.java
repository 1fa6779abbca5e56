/*
 * Makes the mosaic fragment's progress animation visible when run; showBitmap hides it again.
 */
package com.bravilin.photolab;

import android.view.View;

public final class MosaicProgressRunnable implements Runnable {
    public final MosaicFragment fragment;

    public MosaicProgressRunnable(MosaicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.progressView.setVisibility(View.VISIBLE);
    }
}
