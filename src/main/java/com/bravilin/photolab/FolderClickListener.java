/*
 * Holds the index of one folder row. A tap titles the picker with that folder and rebuilds its
 * grid from the folder's path.
 */
package com.bravilin.photolab;

import android.view.View;

import com.bravilin.photolab.activity.ClgImageSelectionActivity;

/**
 * Shows only the images of the tapped folder in the collage picker's grid.
 */
public class FolderClickListener implements View.OnClickListener {
    public final ClgImageSelectionActivity activity;
    public final int position;

    public FolderClickListener(ClgImageSelectionActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        CollageItem folder = activity.collageItems.get(position);
        activity.titleText.setText(folder.folderName);
        // The list is replaced before loadImages runs, so loading starts from an empty list
        // instead of the previous folder's images.
        activity.images = new java.util.ArrayList<>();
        activity.loadImages(folder.folderPath);
        activity.setupGallery();
    }
}
