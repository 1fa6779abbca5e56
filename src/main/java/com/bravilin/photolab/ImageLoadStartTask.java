/*
 * Makes the sticker fragment's progress view visible when run; ImageLoadEndTask undoes this by
 * setting the view GONE.
 */
package com.bravilin.photolab;

import android.view.View;

public final class ImageLoadStartTask implements Runnable {
    public final StickerFragment fragment;

    public ImageLoadStartTask(StickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.progressView.setVisibility(View.VISIBLE);
    }
}
