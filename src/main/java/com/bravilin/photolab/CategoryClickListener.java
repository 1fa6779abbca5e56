/*
 * Handles a tap on one category row by marking that position as selected in the adapter and
 * refreshing it. If the activity has folders, it also shows the folder's name as the title, loads
 * that folder's images and rebuilds the image grid.
 */
package com.bravilin.photolab;

import android.util.Log;
import android.view.View;

import com.bravilin.photolab.activity.CustomImageListActivity;

import java.util.ArrayList;

public final class CategoryClickListener implements View.OnClickListener {
    public final CategoryAdapter adapter;
    public final int position;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CategoryAdapter categoryAdapter = this.adapter;
        int position = this.position;
        categoryAdapter.selectedPosition = position;
        categoryAdapter.notifyDataSetChanged();
        // The adapter's listener is cast to CustomImageListActivity, so that activity must be the
        // listener.
        CustomImageListActivity activity = (CustomImageListActivity) categoryAdapter.listener;
        ArrayList<CategoryItem> folders = activity.folders;
        // The selection still changes when folders is null or empty; only the loading is skipped.
        if (folders == null || folders.size() <= 0) {
            return;
        }
        Log.e("TAG", "onItemSelected: " + activity.folders.get(position).folderPath);
        activity.titleText.setText("" + activity.folders.get(position).folderName);
        activity.loadImages(activity.folders.get(position).folderPath);
        activity.setupImageGrid();
    }

    public CategoryClickListener(CategoryAdapter categoryAdapter, int position) {
        this.adapter = categoryAdapter;
        this.position = position;
    }
}
