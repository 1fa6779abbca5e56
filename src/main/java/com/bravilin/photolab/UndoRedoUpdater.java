package com.bravilin.photolab;

import com.bravilin.photolab.activity.ImageEditActivity;

/**
 * Shows the history state that undo or redo made current.
 */
public final class UndoRedoUpdater implements Runnable {
    public final ImageEditActivity activity;

    public UndoRedoUpdater(ImageEditActivity activity) {
        this.activity = activity;
    }

    /**
     * Reads currentBitmap when it runs, not when it is created, so it shows the latest state.
     */
    @Override
    public final void run() {
        this.activity.imageControl.setImageBitmap(this.activity.currentBitmap);
    }
}
