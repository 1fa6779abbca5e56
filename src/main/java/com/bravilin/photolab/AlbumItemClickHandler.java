package com.bravilin.photolab;

import android.view.View;

/**
 * Tap on a My Work tile: reports its position to the adapter's listener.
 */
public final class AlbumItemClickHandler implements View.OnClickListener {
    public final AlbumListAdapter adapter;
    public final int position;

    /**
     * The position is fixed when the handler is built for a tile.
     */
    public AlbumItemClickHandler(AlbumListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // With no listener set, taps are ignored.
        if (adapter.listener != null) {
            adapter.listener.onItemClick(position);
        }
    }
}
