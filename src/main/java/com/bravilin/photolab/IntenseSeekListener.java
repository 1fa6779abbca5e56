package com.bravilin.photolab;

import android.widget.SeekBar;

/**
 * Stores the slider value (progress / 10) as the shift amount of the channel filters, or as the
 * slice amount of GLITCH, and renders the preview again.
 */
public class IntenseSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final GlitchEffectFragment fragment;

    public IntenseSeekListener(GlitchEffectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Runs only on release, so a drag renders the preview once instead of on every step.
        String name = fragment.selectedFilter;
        // Names compare case-insensitively; any other filter, null included, updates scaleY
        // instead.
        if ("RGB".equalsIgnoreCase(name) || "GB".equalsIgnoreCase(name) || "RB".equalsIgnoreCase(name) || "RG".equalsIgnoreCase(name)) {
            // Example: progress 25 gives 2.5.
            fragment.glitchSettings.second = seekBar.getProgress() / 10f;
        } else {
            fragment.glitchSettings.scaleY = seekBar.getProgress() / 10f;
        }
        fragment.previewImage.setImageBitmap(fragment.glitchRenderer.render(fragment.glitchSettings, fragment.sourceBitmap));
    }
}
