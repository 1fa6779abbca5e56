/*
 * Runnable that shows the text fragment's progress view; BitmapLoadEndTask hides it again.
 */
package com.bravilin.photolab;

import android.view.View;

public final class BitmapLoadStartTask implements Runnable {
    public final TextFragment fragment;

    public BitmapLoadStartTask(TextFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.progressView.setVisibility(View.VISIBLE);
    }
}
