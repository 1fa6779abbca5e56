/*
 * Turns the seek bar into a signed offset for the erase view, centred on the bar's middle.
 */
package com.bravilin.photolab;

import android.widget.SeekBar;

public class OffsetSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final EraseFragment fragment;

    public OffsetSeekListener(EraseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fragment.eraseView != null) {
            // Subtracting half the max centres the range: with max 100, progress 0 gives -50, 50
            // gives 0, and 100 gives 50.
            fragment.eraseView.setOffset(progress - seekBar.getMax() / 2);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
