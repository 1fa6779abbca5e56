/*
 * On a piece tap, switches the collage screen into piece mode: slides the main tools down, slides
 * the piece tools up and hides the save control.
 */
package com.bravilin.photolab;

import com.bravilin.photolab.uiview.CollationActivity;
import com.bravilin.photolab.uiview.collage.CllgView;
import com.bravilin.photolab.uiview.collage.PuzzlePiece;

/**
 * A piece was tapped: the piece tools replace the main tools.
 */
public class PieceSelectListener implements CllgView.OnPieceSelectedListener {
    public final CollationActivity activity;

    public PieceSelectListener(CollationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPieceSelected(PuzzlePiece piece, int position) {
        // When already in piece mode, tapping another piece leaves the panels alone, so they do
        // not slide again.
        if (activity.editMode == EditMode.PIECE) {
            return;
        }
        activity.editMode = EditMode.PIECE;
        activity.slideDown(activity.toolsList);
        activity.slideUp(activity.pieceControlList);
        activity.hideSaveControl();
    }
}
