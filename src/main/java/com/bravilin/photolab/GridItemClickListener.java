/*
 * Cell 0 never adds an image. It runs a Dexter check for camera and storage permission, and
 * ClgPermissionsListener handles the result. Every other cell reads activity.images at the same
 * position.
 */
package com.bravilin.photolab;

import android.view.View;
import android.widget.Toast;

import com.bravilin.photolab.activity.ClgImageSelectionActivity;
import com.karumi.dexter.Dexter;

/**
 * Grid taps of the collage picker: cell 0 opens the camera, any other cell adds that image to the
 * selection while there is room.
 */
public class GridItemClickListener implements ImagePickerAdapter.ItemClickListener {
    public final ClgImageSelectionActivity activity;

    public GridItemClickListener(ClgImageSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position, View view) {
        if (position == 0) {
            // onSameThread makes Dexter deliver the permission result on the calling thread.
            Dexter.withContext(activity)
                    .withPermissions("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE")
                    .withListener(new ClgPermissionsListener(activity)).onSameThread().check();
        } else if (activity.selectedImages.size() < activity.maxCount) {
            // Only the path is copied into a new ImageItem. For example, with maxCount 9 and 9
            // images already selected, the size check fails and the toast shows instead.
            ImageItem image = new ImageItem();
            image.path = activity.images.get(position).path;
            activity.addSelectedImage(image);
        } else {
            Toast.makeText(activity, "Maximum " + activity.maxCount + " images", Toast.LENGTH_SHORT).show();
        }
    }
}
