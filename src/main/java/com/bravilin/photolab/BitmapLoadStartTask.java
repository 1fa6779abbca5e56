package com.bravilin.photolab;

import android.view.View;

public final class BitmapLoadStartTask implements Runnable {
    public final StickerListener fragment;

    public BitmapLoadStartTask(StickerListener fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.progressView.setVisibility(View.VISIBLE);
    }
}
