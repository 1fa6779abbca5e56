package com.bravilin.photolab;

import android.view.View;

/**
 * A tap on a layout thumbnail: marks it and hands the layout to the collage screen.
 */
public class PuzzleSelectListener implements View.OnClickListener {
    public final PuzzleListAdapter adapter;
    public final PuzzleLayout layout;

    public interface Callback {
        void onLayoutSelected(PuzzleLayout layout);
    }

    public PuzzleSelectListener(PuzzleListAdapter adapter, PuzzleLayout layout) {
        this.adapter = adapter;
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        adapter.selectedLayout = layout;
        // Rebinds every row so the old highlight clears. adapter.callback must implement this
        // Callback, or the cast that follows throws ClassCastException.
        adapter.notifyDataSetChanged();
        ((Callback) adapter.callback).onLayoutSelected(layout);
    }
}
