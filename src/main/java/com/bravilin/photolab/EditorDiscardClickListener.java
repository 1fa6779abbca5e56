package com.bravilin.photolab;

import android.app.Dialog;
import android.view.View;

import com.bravilin.photolab.activity.ImageEditActivity;

/**
 * Discard in the editor's exit dialog: closes the dialog and leaves the editor.
 */
public final class EditorDiscardClickListener implements View.OnClickListener {
    public final ImageEditActivity activity;
    public final Dialog dialog;

    public EditorDiscardClickListener(ImageEditActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
        this.activity.finish();
    }
}
