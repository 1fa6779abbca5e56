/*
 * Runs once. It unregisters itself first, then wraps the fragment's stickerPaths array as a
 * fixed-size list and builds a StickerAdapter sized from the display width, with the fragment as
 * the tap callback.
 */
package com.bravilin.photolab;

import android.view.ViewTreeObserver;

import java.util.Arrays;

/**
 * Builds the sticker list on the first layout pass, when the screen width is known.
 */
public class StickerListLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final StickerFragment fragment;

    public StickerListLayoutListener(StickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        StickerFragment fragment = this.fragment;
        // Removing itself inside the callback stops later layout passes from replacing the
        // adapter.
        fragment.stickerList.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        fragment.stickerAdapter = new StickerAdapter(fragment.getActivity(), Arrays.asList(fragment.stickerPaths), fragment.getResources().getDisplayMetrics().widthPixels, fragment);
        fragment.stickerList.setAdapter(fragment.stickerAdapter);
    }
}
