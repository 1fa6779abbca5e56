/*
 * Undo button for the mosaic view. The most recent stroke moves from the undo stack to the redo
 * stack and leaves the drawn strokes, then the view redraws. With an empty undo stack, the click
 * does nothing.
 */
package com.bravilin.photolab;

import android.view.View;

import com.bravilin.photolab.imageeffect.imageartview.PictureArtView;

public final class MosaicUndoClickListener implements View.OnClickListener {
    public final MosaicFragment fragment;

    public MosaicUndoClickListener(MosaicFragment mosaicFragment) {
        fragment = mosaicFragment;
    }

    @Override
    public final void onClick(View view) {
        PictureArtView artView = fragment.mosaicView;
        if (!artView.undoStack.empty()) {
            BrushDrawingView.BrushStroke lastStroke = artView.undoStack.pop();
            artView.redoStack.push(lastStroke);
            // The stroke is kept on the redo stack, so it is no longer drawn but can still be
            // restored.
            artView.drawnStrokes.remove(lastStroke);
            this.fragment.mosaicView.invalidate();
        }
    }
}
