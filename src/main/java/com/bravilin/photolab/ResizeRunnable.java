/*
 * Sizes a StickerFragment's photo container and image view to the exact pixel width and height of
 * its currentBitmap, then logs the previewBitmap dimensions. The existing layout params are
 * changed and passed back through setLayoutParams, so each view requests a new layout.
 */
package com.bravilin.photolab;

import android.util.Log;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public final class ResizeRunnable implements Runnable {
    public final StickerFragment fragment;

    public ResizeRunnable(StickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        StickerFragment fragment = this.fragment;
        // The cast needs the container's parent to be a FrameLayout; the cast below needs the
        // image view's parent to be a RelativeLayout.
        FrameLayout.LayoutParams containerParams = (FrameLayout.LayoutParams) fragment.photoContainer.getLayoutParams();
        containerParams.height = fragment.currentBitmap.getHeight();
        containerParams.width = fragment.currentBitmap.getWidth();
        fragment.photoContainer.setLayoutParams(containerParams);
        RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) fragment.imageView.getLayoutParams();
        imageParams.height = fragment.currentBitmap.getHeight();
        imageParams.width = fragment.currentBitmap.getWidth();
        fragment.imageView.setLayoutParams(imageParams);
        Log.d("TAG", "!Height ::" + fragment.previewBitmap.getHeight() + "   !Width ::" + fragment.previewBitmap.getWidth());
    }
}
