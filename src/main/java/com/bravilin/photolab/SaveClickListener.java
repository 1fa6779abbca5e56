package com.bravilin.photolab;

import android.view.View;

import com.bravilin.photolab.uiview.CollationActivity;

/**
 * The collage's save button: blocks further taps until the save is done, then saves.
 */
public class SaveClickListener implements View.OnClickListener {
    public final CollationActivity activity;

    public SaveClickListener(CollationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Disabled before saving so that a second tap cannot start a second save. This listener
        // never re-enables the button.
        activity.saveButton.setClickable(false);
        activity.onSaveRequested(true, "");
    }
}
