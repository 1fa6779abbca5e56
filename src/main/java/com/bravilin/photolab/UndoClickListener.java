package com.bravilin.photolab;

import android.view.View;

import com.bravilin.photolab.imageeffect.imageartview.PictureArtView;

public final class UndoClickListener implements View.OnClickListener {
    public final MosaicFragment artEditor;

    public UndoClickListener(MosaicFragment artEditor) {
        this.artEditor = artEditor;
    }

    @Override
    public final void onClick(View view) {
        PictureArtView artView = artEditor.artView;
        // Nothing happens when there is nothing to redo.
        if (!artView.undoneStrokes.empty()) {
            // Redo: the stroke moves from the undone stack back onto the drawn strokes and the
            // history, then the view redraws.
            ArtBrush.Stroke undoAction = artView.undoneStrokes.pop();
            artView.strokes.push(undoAction);
            artView.strokeHistory.push(undoAction);
            artView.invalidate();
        }
        artView.undoneStrokes.empty();
    }
}
