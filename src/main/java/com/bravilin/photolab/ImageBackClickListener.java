package com.bravilin.photolab;

import android.view.View;

import com.bravilin.photolab.activity.ClgImageSelectionActivity;

public class ImageBackClickListener implements View.OnClickListener {
    public final ClgImageSelectionActivity activity;

    public ImageBackClickListener(ClgImageSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
