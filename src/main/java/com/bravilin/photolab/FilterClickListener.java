/*
 * Keeps one row's filter item and position from bind time until the tap. The fragment is not held;
 * it is looked up from the tapped view. The filter name is stored on the fragment before the two
 * static helpers run with that same name.
 */
package com.bravilin.photolab;

import android.view.View;

import androidx.fragment.app.FragmentManager;

/**
 * A tap on a glitch thumbnail: marks the row, then applies and shows that filter's settings.
 */
public class FilterClickListener implements View.OnClickListener {
    public final GlitchEffectFragment.GlitchFilterAdapter adapter;
    public final GlitchFilterItem item;
    public final GlitchEffectFragment.GlitchFilterAdapter.FilterViewHolder holder;
    public final int position;

    public FilterClickListener(GlitchEffectFragment.GlitchFilterAdapter adapter, GlitchFilterItem item, GlitchEffectFragment.GlitchFilterAdapter.FilterViewHolder holder, int position) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // FragmentManager.findFragment returns the fragment that hosts the view, so the listener
        // needs no fragment field.
        GlitchEffectFragment fragment = FragmentManager.findFragment(view);
        adapter.selectedIndex = position;
        adapter.notifyDataSetChanged();
        // Set on every tap, even when the current filter is tapped again.
        fragment.discardDialogEnabled = true;
        fragment.selectedFilter = item.name;
        // The settings are applied before syncSeekBars runs for the same name.
        GlitchEffectFragment.applyFilterSettings(fragment, fragment.glitchSettings, item.name);
        GlitchEffectFragment.syncSeekBars(fragment, item.name);
    }
}
