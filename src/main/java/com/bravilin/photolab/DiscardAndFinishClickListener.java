package com.bravilin.photolab;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/**
 * Discard in a leave dialog (the editor's, the collage's): closes the dialog and the screen.
 */
public final class DiscardAndFinishClickListener implements View.OnClickListener {
    public final Activity activity;
    public final Dialog dialog;

    public DiscardAndFinishClickListener(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The dialog is dismissed first, so it is not left showing over a finishing activity.
        this.dialog.dismiss();
        this.activity.finish();
    }
}
