package com.bravilin.photolab;

import android.view.View;

import com.bravilin.photolab.uiview.CollationActivity;

/**
 * Leaves piece editing the way the back key does.
 */
public class ExitEditClickListener implements View.OnClickListener {
    public final CollationActivity activity;

    public ExitEditClickListener(CollationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
