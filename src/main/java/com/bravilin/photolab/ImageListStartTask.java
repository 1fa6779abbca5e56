/*
 * Wires up the picker activity when run: it reads the MODE extra, binds the title and back button,
 * builds the image grid only when storage write permission is already held, and always sets up the
 * folder list.
 */
package com.bravilin.photolab;

import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bravilin.photolab.activity.CustomImageListActivity;
import com.bravilin.photolab.photoeditor.R;

import java.util.ArrayList;

/**
 * Sets up the picker: mode, title and back button, the image grid (after asking for storage
 * access, request 100) and the folder list.
 */
public final class ImageListStartTask implements Runnable {
    public final CustomImageListActivity activity;

    public ImageListStartTask(CustomImageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.mode = activity.getIntent().getStringExtra("MODE");
        activity.titleText = activity.findViewById(R.id.tvGalleryFoldername);
        activity.backImage = activity.findViewById(R.id.ImageBack);
        activity.backImage.setOnClickListener(new ImageListBackClickListener(activity));
        // Without the permission, this only sends the request with code 100, and this task leaves
        // the grid fields unset.
        if (ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 100);
        } else {
            activity.imageGrid = activity.findViewById(R.id.recycler_view);
            // A fresh list is assigned before loading, so loadImages and setupImageGrid both work
            // on this run's images.
            activity.images = new ArrayList<>();
            activity.loadImages(null);
            activity.setupImageGrid();
        }
        activity.folderList = activity.findViewById(R.id.rvFolder);
        activity.folderList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        activity.loadFolders();
    }
}
