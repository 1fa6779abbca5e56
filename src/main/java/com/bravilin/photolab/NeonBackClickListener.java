package com.bravilin.photolab;

import android.view.View;

import com.bravilin.photolab.neon.NeonEditActivity;

public class NeonBackClickListener implements View.OnClickListener {
    public final NeonEditActivity activity;

    public NeonBackClickListener(NeonEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
