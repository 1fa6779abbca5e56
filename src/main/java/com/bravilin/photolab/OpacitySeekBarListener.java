/*
 * Applies the seek bar value as one alpha to both the activity's back view and the static front
 * view.
 */
package com.bravilin.photolab;

import android.widget.SeekBar;

import com.bravilin.photolab.neon.NeonEditActivity;

/**
 * Sets the opacity of both spiral layers.
 */
public class OpacitySeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final NeonEditActivity activity;

    public OpacitySeekBarListener(NeonEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is scaled to 0..1: with max 255, progress 128 gives an alpha of about 0.5.
        float alpha = (float) progress / seekBar.getMax();
        activity.backView.setAlpha(alpha);
        NeonEditActivity.frontView.setAlpha(alpha);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
