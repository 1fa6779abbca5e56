/*
 * Forwards the magic brush's size seek bar to its drawing view: every progress change, whether
 * from a drag or set in code, becomes the brush size, and touch start and stop do nothing.
 */
package com.bravilin.photolab;

import android.widget.SeekBar;

public final class BrushSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final MagicBrushFragment editor;

    public BrushSeekListener(MagicBrushFragment magicBrushFragment) {
        this.editor = magicBrushFragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        editor.brushController.brushDrawingView.setBrushSize(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
