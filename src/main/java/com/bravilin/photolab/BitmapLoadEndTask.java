/*
 * Runnable that hides the text fragment's progress view; BitmapLoadStartTask shows it again.
 */
package com.bravilin.photolab;

import android.view.View;

public final class BitmapLoadEndTask implements Runnable {
    public final TextFragment fragment;

    public BitmapLoadEndTask(TextFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.progressView.setVisibility(View.GONE);
    }
}
