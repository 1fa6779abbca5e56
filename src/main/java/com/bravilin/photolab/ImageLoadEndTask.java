/*
 * Hides the sticker fragment's progress view when run; ImageLoadStartTask makes that same view
 * visible again.
 */
package com.bravilin.photolab;

import android.view.View;

public final class ImageLoadEndTask implements Runnable {
    public final StickerFragment fragment;

    public ImageLoadEndTask(StickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.progressView.setVisibility(View.GONE);
    }
}
