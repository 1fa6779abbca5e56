/*
 * Runnable that sets a TextFragment's progressView to VISIBLE; since it touches a view, it must
 * run on the UI thread.
 */
package com.bravilin.photolab;

import android.view.View;

public final class SourceLoadTask implements Runnable {
    public final TextFragment fragment;

    public SourceLoadTask(TextFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.progressView.setVisibility(View.VISIBLE);
    }
}
