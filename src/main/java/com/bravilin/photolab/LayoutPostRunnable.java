package com.bravilin.photolab;

import android.view.View;

import com.bravilin.photolab.uiview.CollationActivity;

/**
 * After the first layout pass: moves every panel below its own height, out of sight, then makes
 * them opaque so the slide animations can bring them in.
 */
public class LayoutPostRunnable implements Runnable {
    public final CollationActivity activity;

    public LayoutPostRunnable(CollationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // All six fields must be bound by now, since any null panel throws here.
        View[] panels = {activity.layoutControl, activity.stickerControlLayout, activity.textControlLayout,
                activity.filterControl, activity.backgroundControl, activity.pieceControlList};
        for (View panel : panels) {
            // Heights exist only after layout, which is why this runs after the first pass; each
            // panel moves down by exactly its own height.
            panel.setTranslationY(panel.getHeight());
            panel.setAlpha(1f);
        }
    }
}
