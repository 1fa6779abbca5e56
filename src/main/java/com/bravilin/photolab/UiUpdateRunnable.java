package com.bravilin.photolab;

import android.view.View;

public final class UiUpdateRunnable implements Runnable {
    public final MosaicFragment fragment;

    public UiUpdateRunnable(MosaicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.progressView.setVisibility(View.VISIBLE);
    }
}
