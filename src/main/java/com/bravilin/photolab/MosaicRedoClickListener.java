/*
 * Click handler that redoes the last undone mosaic stroke: it pops a stroke from the art view's
 * redo stack, pushes it onto the drawn and undo stacks, then redraws.
 */
package com.bravilin.photolab;

import android.view.View;

import com.bravilin.photolab.imageeffect.imageartview.PictureArtView;

public final class MosaicRedoClickListener implements View.OnClickListener {
    public final MosaicFragment artEditor;

    public MosaicRedoClickListener(MosaicFragment artEditor) {
        this.artEditor = artEditor;
    }

    @Override
    public final void onClick(View view) {
        PictureArtView artView = artEditor.mosaicView;
        // An empty redo stack makes the click do nothing, so pop never throws EmptyStackException.
        if (!artView.redoStack.empty()) {
            BrushDrawingView.BrushStroke stroke = artView.redoStack.pop();
            artView.drawnStrokes.push(stroke);
            artView.undoStack.push(stroke);
            artView.invalidate();
        }
    }
}
