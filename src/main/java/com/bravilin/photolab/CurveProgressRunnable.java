/*
 * When run, makes the fragment's progress view visible, so showing the indicator can be handed
 * around as a Runnable.
 */
package com.bravilin.photolab;

import android.view.View;

public class CurveProgressRunnable implements Runnable
{
    public final CurveFragment fragment;

    public CurveProgressRunnable(final CurveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.progressView.setVisibility(View.VISIBLE);
    }
}
