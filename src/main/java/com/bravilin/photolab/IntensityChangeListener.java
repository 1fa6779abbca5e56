/*
 * Routes the slider's release value into one of six level fields of the effect fragment, chosen by
 * currentIndex, then flags changes and calls applyFilters. Drags in between only go to
 * updateSeekBar.
 */
package com.bravilin.photolab;

import android.widget.SeekBar;

/**
 * The effect screen's slider: on release stores progress / 9 as the level of the current
 * adjustment (currentIndex) and re-renders.
 */
public final class IntensityChangeListener implements SeekBar.OnSeekBarChangeListener {
    public final EffectFragment fragment;

    public IntensityChangeListener(EffectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress changes made in code are ignored, so only user drags reach updateSeekBar.
        if (fromUser) {
            EffectFragment.updateSeekBar(this.fragment, progress);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // Integer division: progress 50 gives level 5, and progress 8 gives 0.
        int level = seekBar.getProgress() / 9;
        // Indexes outside 1 to 6 store no level but still mark changes and re-render.
        switch (this.fragment.currentIndex) {
            case 1:
                this.fragment.contrastLevel = level;
                break;
            case 2:
                this.fragment.brightnessLevel = level;
                break;
            case 3:
                this.fragment.curveLevel = level;
                break;
            case 4:
                this.fragment.exposureLevel = level;
                break;
            case 5:
                this.fragment.glowLevel = level;
                break;
            case 6:
                this.fragment.temperatureLevel = level;
                break;
        }
        this.fragment.hasChanges = true;
        EffectFragment.applyFilters(this.fragment);
    }
}
