package com.bravilin.photolab;

import android.view.View;

import com.bravilin.photolab.uiview.CollationActivity;

/**
 * The collage's "add text" button: opens the text editor dialog.
 */
public final class AddTextClickListener implements View.OnClickListener {
    public final CollationActivity activity;

    public AddTextClickListener(CollationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Each tap opens the editor; the tapped view is not used.
        this.activity.openTextEditor();
    }
}
