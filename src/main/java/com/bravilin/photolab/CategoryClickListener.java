package com.bravilin.photolab;

import android.util.Log;
import android.view.View;

import com.bravilin.photolab.activity.CustomImageListActivity;

import java.util.ArrayList;

/**
 * Click handler for one category row, created with that row's position.
 */
public final class CategoryClickListener implements View.OnClickListener {
    public final CategoryAdapter adapter;
    public final int position;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CategoryAdapter categoryAdapter = this.adapter;
        int i = this.position;
        // Selection is saved and the list redrawn before the folder check, so the row highlights
        // even when there are no folders.
        categoryAdapter.selectedPosition = i;
        categoryAdapter.notifyDataSetChanged();
        // The adapter's listener must be a CustomImageListActivity or the cast throws.
        CustomImageListActivity customImageListActivity = (CustomImageListActivity) categoryAdapter.listener;
        ArrayList<CategoryItem> arrayList = customImageListActivity.folders;
        // With folders null or empty, only the highlight changes.
        if (arrayList == null || arrayList.size() <= 0) {
            return;
        }
        Log.e("TAG", "onItemSelected: " + customImageListActivity.folders.get(i).folderPath);
        customImageListActivity.titleText.setText("" + customImageListActivity.folders.get(i).folderName);
        customImageListActivity.loadImages(customImageListActivity.folders.get(i).folderPath);
        customImageListActivity.setupImageGrid();
    }

    public CategoryClickListener(CategoryAdapter categoryAdapter, int i) {
        this.adapter = categoryAdapter;
        this.position = i;
    }
}
