package com.bravilin.photolab;

import com.bravilin.photolab.uiview.CollationActivity;
import com.bravilin.photolab.uiview.collage.CllgView;

/**
 * The selected piece was tapped again: piece editing ends as with back.
 */
public class PieceUnselectListener implements CllgView.OnPieceUnselectedListener {
    public final CollationActivity activity;

    public PieceUnselectListener(CollationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPieceUnselected() {
        // Outside piece mode nothing happens, so an unselect never acts as back then.
        if (activity.editMode == EditMode.PIECE) {
            activity.onBackPressed();
        }
    }
}
