/*
 * Each tray item gets its own listener holding that item's view and image. A tap removes the view
 * from the tray and the image from the selected list, then has the activity refresh its count.
 */
package com.bravilin.photolab;

import android.view.View;

import com.bravilin.photolab.activity.ClgImageSelectionActivity;

/**
 * Removes one picked image from the picker's tray.
 */
public class DeleteClickListener implements View.OnClickListener {
    public final ClgImageSelectionActivity activity;
    public final View itemView;
    public final ImageItem image;

    public DeleteClickListener(ClgImageSelectionActivity activity, View itemView, ImageItem image) {
        this.activity = activity;
        this.itemView = itemView;
        this.image = image;
    }

    @Override
    public void onClick(View v) {
        activity.selectedContainer.removeView(itemView);
        activity.selectedImages.remove(image);
        // Runs after both removals, so the count reflects the shortened list.
        activity.updateCount();
    }
}
