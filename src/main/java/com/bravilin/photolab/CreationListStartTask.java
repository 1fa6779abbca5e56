/*
 * Sets up the creation list screen when run: a three-column grid fed by an AlbumListAdapter over
 * the saved images. The activity receives both the adapter's events and the back button's clicks.
 */
package com.bravilin.photolab;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravilin.photolab.activity.CreationImageListActivity;
import com.bravilin.photolab.photoeditor.R;

/**
 * Fills the My Work grid with the saved creations and wires the back button.
 */
public final class CreationListStartTask implements Runnable {
    public final CreationImageListActivity activity;

    public CreationListStartTask(CreationImageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        RecyclerView grid = activity.findViewById(R.id.rvCreation);
        grid.setLayoutManager(new GridLayoutManager(activity, 3));
        // getSavedImages is read once here, so the grid shows the saved images as of this run.
        AlbumListAdapter adapter = new AlbumListAdapter(activity, CreationImageListActivity.getSavedImages());
        adapter.listener = activity;
        grid.setAdapter(adapter);
        activity.findViewById(R.id.ImageBack).setOnClickListener(activity);
    }
}
