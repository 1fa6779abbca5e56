package com.bravilin.photolab;

import jp.co.cyberagent.android.gpuimage.GPUImage;

/**
 * Renders the adjust fragment's current filter over its bitmap into the preview image.
 */
public final class AdjustPreviewRunnable implements Runnable {
    public final AdjustFragment fragment;

    public AdjustPreviewRunnable(AdjustFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        AdjustFragment fragment = this.fragment;
        // A new FilterTask is built on each run, since an AsyncTask can be executed only once. The
        // GPUImage is read at run time, not when this runnable is built.
        new AdjustFragment.FilterTask(new PreviewTarget(fragment, fragment.mainImage), fragment.currentBitmap).execute(new GPUImage[]{fragment.gpuView.getGPUImage()});
    }
}
