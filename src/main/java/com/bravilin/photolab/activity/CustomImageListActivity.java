/*
 * Lets the user pick a photo, either from a grid of device images or through a picker whose result
 * DpUtils handles. It then opens the photo in the editor or hands it to the collage screen. Rows
 * come from MediaStore. loadFolders groups image paths into one CategoryItem per folder for the
 * folder list. loadImages fills the images list with all images or one folder's, newest first, and
 * setupImageGrid shows them in a three-column grid behind a blank first cell. Startup goes through
 * ImageListUiTask at once and ImageListStartTask 100 ms later. The editor is started with request
 * code 1032, and a successful return on that code closes this screen with RESULT_OK.
 */
package com.bravilin.photolab.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bravilin.photolab.AdManager;
import com.bravilin.photolab.CategoryAdapter;
import com.bravilin.photolab.CategoryItem;
import com.bravilin.photolab.DpUtils;
import com.bravilin.photolab.EditorLaunchedTask;
import com.bravilin.photolab.FolderItemClickListener;
import com.bravilin.photolab.FolderListUiTask;
import com.bravilin.photolab.ImageItem;
import com.bravilin.photolab.ImageListStartTask;
import com.bravilin.photolab.ImageListUiTask;
import com.bravilin.photolab.ImagePickerAdapter;
import com.bravilin.photolab.ImageListItemClickListener;
import com.bravilin.photolab.PickerCallback;
import com.bravilin.photolab.PickerSource;
import com.bravilin.photolab.photoeditor.R;
import com.bravilin.photolab.uiview.CollationActivity;

import java.io.File;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

public class CustomImageListActivity extends AppCompatActivity implements CategoryAdapter.Callback {
    /**
     * Folder entries built by loadFolders and handed to CategoryAdapter.
     */
    public ArrayList<CategoryItem> folders;
    public static final int defaultMode = 0;
    public boolean firstLoad = true;
    public boolean canClick = true;
    /**
     * Items shown in the grid. loadImages clears and refills it, and setupImageGrid puts a blank
     * item at index 0, so the list must exist before either runs.
     */
    public ArrayList<ImageItem> images;
    public RecyclerView folderList;
    public RecyclerView imageGrid;
    public ImageView backImage;
    public LinearLayout adContainer;
    /**
     * Compared with "COLLAGE" when a pick returns. equals is called on it, so it must be set by
     * then.
     */
    public String mode;
    public LottieAnimationView progressView;
    public TextView titleText;
    /**
     * Columns for the unfiltered query in loadImages; only the file path is read.
     */
    public final String[] projection = {MediaStore.MediaColumns.DATA};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        SharedPreferences shared = getSharedPreferences("Language", Context.MODE_PRIVATE);
        String language = (shared.getString("name", "en"));
        DpUtils.setAppLanguage(CustomImageListActivity.this,language);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customimagelist);

        AdManager adManager=new AdManager(this);
        if (adManager.isNetworkAvailable()) {

            LinearLayout adcontainerLayout= findViewById(R.id.llbanner);

            adManager.showBannerAd(adcontainerLayout);

        }

        progressView= findViewById(R.id.progressBarr);

        try {
            // runOnUiThread runs the task at once when called on the main thread, as it is here in
            // onCreate.
            CustomImageListActivity.this.runOnUiThread(new ImageListUiTask(this));
        } catch (Exception e) {

            e.printStackTrace();
        }
        // Posted to run 100 ms later on the main looper, after onCreate returns.
        new Handler().postDelayed(new ImageListStartTask(CustomImageListActivity.this), 100);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * Scans every MediaStore image row and groups the rows by the folder that holds each file. The
     * result is one CategoryItem per folder, with a cover path and an image count, shown in
     * folderList. folderList must already be found, since its adapter is set here.
     */
    public final void loadFolders() {
        ArrayList<CategoryItem> albums = new ArrayList();
        CategoryItem album;
        // Folder paths already seen, used to tell a new folder from one already in albums.
        ArrayList<String> folderPaths = new ArrayList<>();
        String[] projection = new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, MediaStore.Images.ImageColumns.BUCKET_ID};
        Uri listUri=MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = null;
        try {
            // A query refused for want of storage access, or a null or empty cursor (the first
            // read throws), leaves the folder list empty.
            cursor = this.getContentResolver().query(listUri, projection, null,
                    null, null);
            if (cursor != null)
                cursor.moveToFirst();
            do {
                album = new CategoryItem();
                String name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME));
                String data = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                // Example: data "/s/DCIM/Camera/a.jpg" with name "Camera" gives index 8 and folder
                // "/s/DCIM/Camera/". A row whose name is missing or not in the path is skipped and
                // the scan goes on.
                int lastIndexOf = data.lastIndexOf(name + "/");
                // Inside a do-while, continue jumps to the moveToNext test, so a skipped row still
                // moves the cursor on.
                if (lastIndexOf < 0)
                    continue;
                String folderPath = data.substring(0, lastIndexOf) + name + "/";
                // The first image of a folder becomes its cover and is the first image counted.
                if (!folderPaths.contains(folderPath)) {
                    folderPaths.add(folderPath);
                    album.folderPath = folderPath;
                    album.folderName = name;
                    album.coverPath = data;
                    album.imageCount++;
                    albums.add(album);
                } else {
                    // A later image in a known folder replaces the cover, so each folder ends with
                    // its last row in cursor order as its cover. The query gives no sort order, so
                    // that order is the provider's.
                    for (int i = 0; i < albums.size(); i++) {
                        if (albums.get(i).folderPath.equals(folderPath)) {
                            albums.get(i).coverPath = data;
                            albums.get(i).imageCount++;
                        }
                    }
                }
            } while (cursor.moveToNext());
        } catch (Exception error) {
            error.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        for (int i = 0; i < albums.size(); i++)
            Log.d("picture folders", albums.get(i).folderName + " and path = " + albums.get(i).folderPath + " " + albums.get(i).imageCount);

        folders = albums;
        for (int i = 0; i < folders.size(); i++) {
            View view = getLayoutInflater().inflate(R.layout.item_folder, null, false);
            ImageView imageview = view.findViewById(R.id.iv_rowfolderlist_image);
            TextView folder = view.findViewById(R.id.iv_rowfolderlist_name);
            TextView folderCounter = view.findViewById(R.id.iv_rowfolderlist_imagessize);
            RequestBuilder<Drawable> request = Glide.get(this)
                    .getRequestManagerRetriever().get(this)
                    .load(folders.get(i).coverPath)
                    .placeholder(R.color.tran_gray)
                    .centerCrop();

            request.transition(DrawableTransitionOptions.withCrossFade(500)).into(imageview);

            folder.setText("" + folders.get(i).folderName);
            folderCounter.setText("" + folders.get(i).imageCount);
            view.setOnClickListener(new FolderItemClickListener(CustomImageListActivity.this, i));
        }
        // The adapter gets the same list object as folders. Its listener is this activity, set
        // right after the adapter is attached.
        CategoryAdapter adapter = new CategoryAdapter(this, this.folders);
        this.folderList.setAdapter(adapter);
        adapter.listener = this;

        try {
            // runOnUiThread runs the task at once on the main thread, or queues it there when
            // called from any other thread.
            CustomImageListActivity.this.runOnUiThread(new FolderListUiTask(this));
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    /**
     * Shows images in a three-column grid. A blank ImageItem with no path goes in first, so the
     * real images start at grid index 1. Calling this twice on one list adds a second blank.
     */
    public void setupImageGrid() {

        ImageItem cameraItem= new ImageItem();
        this.images.add(0,cameraItem);
        this.imageGrid.setLayoutManager(new GridLayoutManager(getApplicationContext(),3));
        ImagePickerAdapter adapter = new ImagePickerAdapter(getApplicationContext(), this.images,true);
        this.imageGrid.setAdapter(adapter);
        // clickListener is set on the class rather than on this adapter, so the most recent
        // caller's listener applies to every ImagePickerAdapter.
        ImagePickerAdapter.clickListener = new ImageListItemClickListener(this);
    }



    /**
     * Refills images with MediaStore paths, newest date taken first. It takes every image when
     * folder is null, or else only those whose path contains folder. On any failure, including a
     * refused query or a null cursor, a storage-permission toast is shown and the list keeps
     * whatever was added so far.
     */
    public void loadImages(String folder) {
        try {
            images.clear();
            Cursor cursor = this.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, "datetaken DESC");
            if (folder != null) {
                // The unfiltered cursor is closed before the folder's query replaces it.
                cursor.close();
                Uri listUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                String[] projection = new String[]{
                        MediaStore.MediaColumns.DATA,
                        MediaStore.MediaColumns.DISPLAY_NAME,
                        MediaStore.MediaColumns.SIZE};
                // LIKE with % on both sides is a substring match. For example, folder "/s/DCIM/"
                // also takes "/s/DCIM/Camera/a.jpg", along with any path that merely contains the
                // text.
                cursor = this.getContentResolver().query(listUri, projection,
                        MediaStore.MediaColumns.DATA + " like ? ",
                        new String[]{"%" + folder + "%"}, "datetaken DESC");
            }
            String data;

            // A fresh cursor sits before the first row, so moveToNext reads every row, starting
            // from the first.
            while (cursor.moveToNext()) {
                data = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
                ImageItem item = new ImageItem();
                item.path = data;

                images.add(item);
            }
            cursor.close();
        } catch (Exception e) {
            Toast.makeText(this, getString(R.string.permission_write_storage_rationale), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Only the first result is checked. On a grant, the grid is found, a new list is
            // filled with all images, and the grid is shown.
            case 100: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    this.imageGrid = this.findViewById(R.id.recycler_view);
                    this.images = new ArrayList<ImageItem>();
                    this.loadImages(null);
                    setupImageGrid();
                }
            }
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // 1032 is the editor's request code. A successful edit ends this picker too and passes
            // RESULT_OK back to the screen that opened it.
            if (requestCode == 1032) {
                setResult(RESULT_OK);
                finish();
            }
            else {
                // Only RESULT_OK reaches this point, so cancelled or failed results of any request
                // code are ignored here.
                DpUtils.handleActivityResult(requestCode, resultCode, data, CustomImageListActivity.this, new PickerCallback() {

                    @Override
                    public void onImagesPicked(List<File> imageFiles, PickerSource source, int type) {

                        // In collage mode only the first picked file is used. filePath stays null
                        // if the path conversion throws.
                        if (mode.equals("COLLAGE")) {
                            String filePath = null;
                            try {
                                filePath=DpUtils.getFilePathFromUri(CustomImageListActivity.this, Uri.fromFile(imageFiles.get(0)));
                            } catch (URISyntaxException e) {
                                e.printStackTrace();
                            }

                            // The path, which may be null, goes to a LoadImageTask created on the
                            // collage screen's static instance, which must exist at this point.
                            // This picker then closes.
                            CollationActivity.instance.
                                    new LoadImageTask().execute(new String[]{filePath});
                            finish();
                        } else {

                            Intent intent = new Intent(CustomImageListActivity.this,
                                    ImageEditActivity.class);
                            // The editor gets a file URI string here, unlike the plain path that
                            // CreationImageActivity sends.
                            intent.putExtra("URI", Uri.fromFile(imageFiles.get(0)).toString());
                            intent.putExtra("MODE", "NULL");
                            // Uses 1032, so a successful edit comes back through the first branch
                            // of onActivityResult.
                            startActivityForResult(intent,1032);

                            // EditorLaunchedTask runs 300 ms after the editor is started.
                            new Handler().postDelayed(new EditorLaunchedTask(CustomImageListActivity.this), 300);
                        }
                    }

                    @Override
                    public void onCanceled(PickerSource source, int type) {

                        if (source == PickerSource.CAMERA) {

                            // For a cancelled camera pick, the last photo file that DpUtils
                            // reports, if any, is deleted.
                            File photoFile = DpUtils.getLastPhotoFile(CustomImageListActivity.this);
                            if (photoFile != null) photoFile.delete();
                        }
                    }

                    @Override
                    public void onError(Exception e, PickerSource source, int type) {
                        e.printStackTrace();
                    }
                });
            }
        }
    }



}
