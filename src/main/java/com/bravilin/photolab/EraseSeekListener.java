/*
 * Feeds the magic brush tool's seek bar into its drawing view as the eraser size, and only
 * progress changes act.
 */
package com.bravilin.photolab;

import android.widget.SeekBar;

public final class EraseSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final MagicBrushFragment editor;

    public EraseSeekListener(MagicBrushFragment magicBrushFragment) {
        this.editor = magicBrushFragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Runs for user drags and programmatic changes alike, because fromUser is not checked.
        editor.brushController.brushDrawingView.setBrushEraserSize(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
