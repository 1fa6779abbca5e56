/*
 * Switches CustomImageListActivity to one folder: the title takes the folder's name, loadImages
 * takes its path, and then the grid is set up.
 */
package com.bravilin.photolab;

import android.view.View;

import com.bravilin.photolab.activity.CustomImageListActivity;

/**
 * Shows the images of the folder at the given index.
 */
public final class FolderItemClickListener implements View.OnClickListener {
    public final CustomImageListActivity activity;
    /**
     * Indexes activity.folders at tap time, so the list must still hold this index.
     */
    public final int position;

    public FolderItemClickListener(CustomImageListActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        activity.titleText.setText(activity.folders.get(position).folderName);
        activity.loadImages(activity.folders.get(position).folderPath);
        activity.setupImageGrid();
    }
}
