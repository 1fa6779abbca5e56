package com.bravilin.photolab;

import android.graphics.Bitmap;

/**
 * Shows the photo passed as "URI" and then sizes the sticker area to it.
 */
public final class StickerSetupTask implements Runnable {
    public final StickerFragment fragment;

    public StickerSetupTask(StickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        StickerFragment fragment = this.fragment;
        // The URI argument holds a Bitmap; a missing one is passed on as null.
        fragment.updateImage((Bitmap) fragment.getArguments().getParcelable("URI"));
        // Posted so sizing runs after the new image has been laid out.
        fragment.photoContainer.post(new ResizeRunnable(fragment));
    }
}
