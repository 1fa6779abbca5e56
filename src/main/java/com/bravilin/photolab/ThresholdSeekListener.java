/*
 * Passes every seek bar progress, whether set by the user or by code, to the erase view's
 * threshold; changes are dropped while eraseView is null, and the tracking callbacks do nothing.
 */
package com.bravilin.photolab;

import android.widget.SeekBar;

public class ThresholdSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final EraseFragment fragment;

    public ThresholdSeekListener(EraseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fragment.eraseView != null) {
            fragment.eraseView.setThreshold(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
