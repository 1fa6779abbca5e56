package com.bravilin.photolab;

/**
 * A tap on an effect thumbnail: remembers the effect and re-renders the preview.
 */
public final class EffectSelectedListener {
    public final EffectFragment fragment;

    public EffectSelectedListener(EffectFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Stores the chosen effect and marks the photo as changed before re-rendering, so the preview
     * shows the new effect.
     */
    public final void onEffectSelected(String path) {
        this.fragment.currentEffectName = path;
        this.fragment.hasChanges = true;
        EffectFragment.applyFilters(this.fragment);
    }
}
