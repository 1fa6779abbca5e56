/*
 * Apply button of the neon editor. It starts the activity's inner SaveImageTask, created with a
 * null argument and run through execute().
 */
package com.bravilin.photolab;

import android.view.View;

import com.bravilin.photolab.neon.NeonEditActivity;

/**
 * Saves the neon picture.
 */
public class ApplyClickListener implements View.OnClickListener {
    public final NeonEditActivity activity;

    public ApplyClickListener(NeonEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.new SaveImageTask(null).execute();
    }
}
