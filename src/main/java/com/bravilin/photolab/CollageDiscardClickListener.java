package com.bravilin.photolab;

import android.app.Dialog;
import android.view.View;

import com.bravilin.photolab.uiview.CollationActivity;

/**
 * The collage's leave dialog: Discard closes the dialog and the collage screen.
 */
public final class CollageDiscardClickListener implements View.OnClickListener {
    public final CollationActivity activity;
    public final Dialog dialog;

    public CollageDiscardClickListener(CollationActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
        this.activity.finish();
    }
}
