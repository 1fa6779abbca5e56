/*
 * A Runnable that copies the content view's current width and height onto the overlay view's
 * layout parameters, reading both views through the MosaicFragment it holds.
 */
package com.bravilin.photolab;

import android.widget.FrameLayout;

// Sizes the overlay view to match the content view.
public final class LayoutSyncTask implements Runnable {
    public final MosaicFragment fragment;

    public LayoutSyncTask(MosaicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        MosaicFragment mosaicFragment = this.fragment;
        // The cast needs the overlay to sit in a FrameLayout, and the content view must already be
        // laid out, since getWidth and getHeight return 0 before layout.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mosaicFragment.overlayView.getLayoutParams();
        layoutParams.height = mosaicFragment.contentView.getHeight();
        layoutParams.width = mosaicFragment.contentView.getWidth();
        mosaicFragment.overlayView.setLayoutParams(layoutParams);
    }
}
