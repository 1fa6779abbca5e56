package com.bravilin.photolab;

import android.graphics.Bitmap;

import com.bravilin.photolab.uiview.CollationActivity;

/**
 * Once the collage view is laid out: decodes each chosen photo (about screen size, EXIF upright)
 * into a piece, then ends the loading state.
 */
public class PieceLoadRunnable implements Runnable {
    public final CollationActivity activity;

    public PieceLoadRunnable(CollationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        for (String path : activity.paths) {
            // Each path is tried on its own, so a photo that fails is skipped and the rest still
            // load.
            try {
                Bitmap bitmap = BitmapUtils.loadBitmap(activity, path);
                // A null bitmap adds no piece, so there can be fewer pieces than paths.
                if (bitmap != null) {
                    activity.puzzleView.addPiece(bitmap);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // One redraw after all pieces are added.
        activity.puzzleView.invalidate();
        activity.setLoading(false);
    }
}
