package com.bravilin.photolab;

import android.graphics.Bitmap;
import android.view.ViewGroup;

import com.bravilin.photolab.neon.NeonEditActivity;

/**
 * Shows the fitted photo and sizes the layer stack to it, then ends the loading state.
 */
public class NeonImageShowRunnable implements Runnable {
    /**
     * Must run on the main thread, since it changes views; editBitmap must already be set.
     */
    public final NeonEditActivity activity;

    public NeonImageShowRunnable(NeonEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Bitmap bitmap = activity.editBitmap;
        activity.mainImageView.setImageBitmap(bitmap);
        // The content root takes the bitmap's exact pixel size, so the stacked layers match the
        // photo.
        ViewGroup.LayoutParams params = activity.contentRoot.getLayoutParams();
        params.width = bitmap.getWidth();
        params.height = bitmap.getHeight();
        activity.contentRoot.setLayoutParams(params);
        // Called directly, not posted, so loading ends in the same pass that shows the image.
        new LoadingStopRunnable(activity).run();
    }
}
