/*
 * Sets up the image picker screen of ClgImageSelectionActivity. It reads the allowed selection
 * range from the intent, sizes the selection strip from the screen height, binds views and checks
 * storage permission. If permission is already granted, it loads the gallery at once. It then
 * scans MediaStore images and groups them into folder entries. Finally it hands that list to a
 * SelectionAdapter on the folder RecyclerView and runs FolderListUpdater on the UI thread.
 */
package com.bravilin.photolab;

import android.content.ContentResolver;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravilin.photolab.activity.ClgImageSelectionActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bravilin.photolab.photoeditor.R;

import java.util.ArrayList;

public final class InitRunnable implements Runnable {
    public final ClgImageSelectionActivity activity;

    public InitRunnable(ClgImageSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Bundle extras = activity.getIntent().getExtras();
        if (extras != null) {
            // The defaults apply only when extras exist but lack a key, giving at most 9 and at
            // least 2 images. With no extras at all, maxCount and minCount keep their previous
            // values and are not checked.
            activity.maxCount = extras.getInt("MAX_IMAGE", 9);
            activity.minCount = extras.getInt("MIN_IMAGE", 2);
            // An inverted range or a minimum below one calls finish(). finish() only schedules the
            // close, so the rest of run() still executes.
            if (activity.minCount > activity.maxCount) {
                activity.finish();
            }

            if (activity.minCount < 1) {
                activity.finish();
            }
        }

        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // height is a quarter of the screen height, and selectedPosition is 80 per whole hundred
        // pixels of it, using integer division. For example, 1920 px gives 480, then 480 / 100 =
        // 4, and 4 * 80 = 320.
        final int height = (int) (((float) metrics.heightPixels / 100.0F) * 25.0F);
        activity.selectedPosition = (height / 100) * 80;
        activity.selectedContainer = activity.findViewById(R.id.layoutListItemSelect);
        activity.scrollView = activity.findViewById(R.id.horizontalScrollView);
        activity.countText = activity.findViewById(R.id.txtTotalImage);
        TextView done = activity.findViewById(R.id.btnDone);
        done.setSelected(true);
        done.setOnClickListener(activity);
        activity.titleText = activity.findViewById(R.id.tvGalleryFoldername);
        activity.bottomBar = activity.findViewById(R.id.llGalleryFoldersView);
        activity.backButton = activity.findViewById(R.id.ImageBack);
        boolean hasPermission = true;
        // Without write storage access, the permission is requested with code 100 and the gallery
        // grid is not created here, so galleryView and images are left unassigned by this method.
        if (ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            String[] permissions = new String[1];
            permissions[0] = "android.permission.WRITE_EXTERNAL_STORAGE";
            PermissionCompat.requestPermissions(activity, permissions, 100);
            hasPermission = false;
        }

        if (hasPermission) {
            activity.galleryView = activity.findViewById(R.id.recycler_view);
            activity.images = new ArrayList();
            activity.loadImages(null);
            activity.setupGallery();
        }

        activity.backButton.setOnClickListener(new BackClickListener(activity));
        activity.updateCount();
        // The folder list uses the activity's selectedRecycler field with a vertical layout.
        activity.selectedRecycler = activity.findViewById(R.id.rvFolder);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity.getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        activity.selectedRecycler.setLayoutManager(layoutManager);
        ArrayList<CollageItem> folderItems = new ArrayList();
        ArrayList<String> folderPaths = new ArrayList();
        String[] projection = new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.BUCKET_ID};
        ContentResolver resolver = activity.getContentResolver();
        Cursor cursor = null;

        try {
            // Only these four columns are read. No selection or sort order is given, so folders
            // appear in provider order. A query refused for want of storage access leaves the
            // folder list empty.
            cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
            }

            // Group the images by folder, counting them and keeping one image path per folder
            do {
                CollageItem folderItem = new CollageItem();
                String fileName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME));
                String folderName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                String filePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                // For the path /storage/emulated/0/DCIM/Camera/a.jpg in bucket Camera, this yields
                // the folderPath /storage/emulated/0/DCIM/Camera/. The last occurrence is used, so
                // a parent folder with the same name does not match.
                int index = filePath.lastIndexOf(folderName + "/");
                // A row whose bucket name is missing or not in its path has no folder path; it is
                // skipped and the scan goes on.
                if (index < 0) {
                    continue;
                }
                String substring = filePath.substring(0, index);
                String folderPath = substring + folderName + "/";
                // folderPaths holds the folderPath of each entry in folderItems, so a lookup here
                // decides between creating a new entry and updating an existing one.
                if (!folderPaths.contains(folderPath)) {
                    folderPaths.add(folderPath);
                    // The first image of a folder creates its entry and becomes its thumbnail
                    // path.
                    folderItem.folderPath = folderPath;
                    folderItem.folderName = folderName;
                    folderItem.imagePath = filePath;
                    folderItem.imageCount++;
                    folderItems.add(folderItem);
                } else {
                    for (int i = 0; i < folderItems.size(); ++i) {
                        if (folderItems.get(i).folderPath.equals(folderPath)) {
                            // Each later image of the folder overwrites imagePath, so the entry
                            // ends up pointing at the folder's last image in cursor order. Its
                            // count grows by one for each image.
                            folderItems.get(i).imagePath = filePath;
                            folderItems.get(i).imageCount++;
                        }
                    }
                }
            } while (cursor.moveToNext());
        } catch (Exception e) {
            // Any exception ends the scan and keeps the folders grouped so far; the cursor is
            // still closed in finally.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        for (int i = 0; i < folderItems.size(); ++i) {
            Log.d("picture folders", folderItems.get(i).folderName + " and path = " + folderItems.get(i).folderPath + " " + folderItems.get(i).imageCount);
        }

        activity.collageItems = folderItems;
        for (int i = 0; i < activity.collageItems.size(); ++i) {
            View view = activity.getLayoutInflater().inflate(R.layout.item_folder, null, false);
            ImageView imageView = view.findViewById(R.id.iv_rowfolderlist_image);
            TextView text = view.findViewById(R.id.iv_rowfolderlist_name);
            TextView size = view.findViewById(R.id.iv_rowfolderlist_imagessize);
            Glide.get(activity).getRequestManagerRetriever().get(activity).load(activity.collageItems.get(i).imagePath).placeholder(R.color.tran_gray).centerCrop().transition(DrawableTransitionOptions.withCrossFade(500)).into(imageView);
            text.setText("" + activity.collageItems.get(i).folderName);
            size.setText("" + activity.collageItems.get(i).imageCount);
            view.setOnClickListener(new FolderClickListener(activity, i));
        }

        ArrayList<CollageItem> collageItems = activity.collageItems;
        SelectionAdapter adapter = new SelectionAdapter(activity, collageItems);
        activity.selectedRecycler.setAdapter(adapter);
        // The activity receives the adapter's item events.
        adapter.listener = activity;
        try {
            // runOnUiThread runs FolderListUpdater at once when called on the UI thread, and
            // otherwise posts it there.
            activity.runOnUiThread(new FolderListUpdater(activity));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
