package com.bravilin.photolab;

import android.graphics.Bitmap;

import androidx.fragment.app.FragmentManager;

/**
 * Hands a copy of the captured photo with its text to the editor and closes the text tool.
 */
public final class TextDoneTask implements Runnable {
    public final TextFragment fragment;
    public final Bitmap bitmap;

    public TextDoneTask(TextFragment fragment, Bitmap bitmap) {
        this.fragment = fragment;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        TextFragment fragment = this.fragment;
        // The listener gets a mutable copy that is independent of the container's drawing-cache
        // bitmap.
        fragment.eventListener.onBitmapReady(this.bitmap.copy(Bitmap.Config.ARGB_8888, true), false, false);
        // Popping inclusively from null empties the whole back stack.
        fragment.getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }
}
