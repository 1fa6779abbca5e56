package com.bravilin.photolab;

/**
 * Told by the brush view when a stroke starts or ends and after undo and redo.
 */
public interface BrushViewChangeListener {
    /**
     * Called on touch down; onStopDrawing comes after the stroke is on the undo stack.
     */
    void onStartDrawing();

    void onStopDrawing();

    void onUndo(BrushDrawingView brushDrawingView);

    void onRedo(BrushDrawingView brushDrawingView);
}
