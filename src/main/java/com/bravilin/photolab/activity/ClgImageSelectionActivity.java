/*
 * Collage photo picker: shows device images in a three-column grid, keeps chosen ones in
 * selectedImages with a thumbnail strip, and sends their paths to CollationActivity once enough
 * are picked. The gallery is built when permission request 100 is granted, by loading image paths
 * from MediaStore and then attaching the adapter; single images can also arrive through
 * DpUtils.handleActivityResult. When the collage screen returns RESULT_OK for request 1032, this
 * screen closes with RESULT_OK too. Grid taps reach this activity through a static listener on
 * ImageAdapter that onDestroy releases.
 */
package com.bravilin.photolab.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bravilin.photolab.AdManager;
import com.bravilin.photolab.CollageItem;
import com.bravilin.photolab.DelayedScrollRunnable;
import com.bravilin.photolab.DeleteClickListener;
import com.bravilin.photolab.DpUtils;
import com.bravilin.photolab.GridItemClickListener;
import com.bravilin.photolab.ImageAdapter;
import com.bravilin.photolab.ImageItem;
import com.bumptech.glide.Glide;
import com.bravilin.photolab.InitRunnable;
import com.bravilin.photolab.LoadRunnable;
import com.bravilin.photolab.PickerCallback;
import com.bravilin.photolab.PickerSource;
import com.bravilin.photolab.SelectionAdapter;
import com.bravilin.photolab.StringUtils;
import com.bravilin.photolab.photoeditor.R;
import com.bravilin.photolab.uiview.CollationActivity;

import java.io.File;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

public class ClgImageSelectionActivity extends Activity implements View.OnClickListener, SelectionAdapter.SelectionListener {

    public ArrayList<ImageItem> images;
    public RecyclerView selectedRecycler;
    /**
     * Only the file path column is read in the unfiltered MediaStore query.
     */
    public final String[] projection = new String[]{MediaStore.Images.Media.DATA};
    public int selectedPosition;
    public TextView titleText;
    public HorizontalScrollView scrollView;
    public LinearLayout selectedContainer;
    public static final int DEFAULT_VALUE = 0;
    public int maxCount = 9;
    /**
     * The done button requires at least this many selected images.
     */
    public int minCount = 2;
    /**
     * Kept in selection order; each item's position field holds its index here when it was added.
     */
    public final ArrayList<ImageItem> selectedImages = new ArrayList<>();
    public TextView countText;
    public LinearLayout bottomBar;
    public LottieAnimationView loadingView;
    public ArrayList<CollageItem> collageItems;
    public RecyclerView galleryView;
    public ImageView backButton;

    /**
     * Appends the image, refreshes the count label, and adds a fading-in thumbnail with a delete
     * button bound to this item to selectedContainer.
     */
    public void addSelectedImage(ImageItem image) {
        try {

            // The index is read before adding, so the first image gets position 0 and the third
            // gets 2.
            image.position = selectedImages.size();

            selectedImages.add(image);

            updateCount();


            final View itemView = View.inflate(this, R.layout.collage_item_selected, null);

            final ImageView bgBackground = itemView.findViewById(R.id.bgBackground);

            ImageView imageItem = itemView.findViewById(R.id.imageItem);
            imageItem.setScaleType(ImageView.ScaleType.CENTER_CROP);
            (Glide.get(ClgImageSelectionActivity.this).getRequestManagerRetriever()
                    .get(ClgImageSelectionActivity.this)
                    .load(image.path)
                    .placeholder(R.drawable.piclist_icon_default)).into(imageItem);

            ImageView btnDelete = itemView.findViewById(R.id.btnDelete);

            btnDelete.setOnClickListener(new DeleteClickListener(ClgImageSelectionActivity.this, itemView, image));

            selectedContainer.addView(itemView);

            Animation fadeIn = AnimationUtils.loadAnimation(this, com.applovin.sdk.R.anim.abc_fade_in);
            itemView.startAnimation(fadeIn);

            // Handler() binds to this thread's Looper, the main thread here, giving the runnable
            // started on its own thread a way to reach the UI thread.
            Handler handler = new Handler();

            new Thread(new DelayedScrollRunnable(this, handler)).start();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

    }


    /**
     * Fills images with one ImageItem per MediaStore row, newest DATE_TAKEN first; a null
     * folderPath lists every image, otherwise only paths containing folderPath.
     */
    public void loadImages(String folderPath) {
        images.clear();

        Cursor cursor = getContentResolver()
                .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore
                        .Images.Media.DATE_TAKEN + " DESC");

        // With a folder, the unfiltered cursor queried above is closed and replaced here.
        if (folderPath != null) {
            cursor.close();
            // folderPath is wrapped in % for a LIKE match anywhere in the path, e.g. "DCIM"
            // becomes "%DCIM%", and is passed as a selection argument.
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore
                    .Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.SIZE},
                    MediaStore.Images.Media.DATA + " like ? ", new String[]{StringUtils.concat("%", folderPath, "%")},
                    MediaStore.Images.Media.DATE_TAKEN + " DESC");
        }
        while (cursor.moveToNext()) {
            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            ImageItem imageItem = new ImageItem();
            imageItem.path = path;
            images.add(imageItem);
        }

        cursor.close();

    }

    /**
     * Run after loadImages, which clears the list: the empty ImageItem at index 0 becomes the
     * grid's first cell ahead of the real images, and the static click listener is bound to this
     * activity.
     */
    public void setupGallery() {

        ImageItem item = new ImageItem();
        images.add(0, item);

        GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 3);
        galleryView.setLayoutManager(layoutManager);

        ImageAdapter adapter = new ImageAdapter(getApplicationContext(), images);
        galleryView.setAdapter(adapter);

        ImageAdapter.clickListener = new GridItemClickListener(ClgImageSelectionActivity.this);

    }

    /**
     * Rewrites countText from the selection size; a missing string resource leaves the previous
     * text.
     */
    @SuppressLint("StringFormatInvalid")
    public void updateCount() {

        try {
            String text = String.format(getResources().getString(R.string.text_images), selectedImages.size());
            countText.setText(text);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * Only RESULT_OK is handled. Request 1032 means the collage screen succeeded, so this picker
     * closes with RESULT_OK as well; any other code goes to DpUtils.handleActivityResult with the
     * callbacks below.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            if (requestCode == 1032) {
                setResult(RESULT_OK);
                finish();
            } else {
                DpUtils.handleActivityResult(requestCode, resultCode, data, ClgImageSelectionActivity.this, new PickerCallback() {
                    @Override
                    public void onImagesPicked(List<File> imageFiles, PickerSource source, int type) {
                        try {

                            ImageItem image = new ImageItem();

                            String path = null;

                            try {
                                path = DpUtils.getFilePathFromUri(ClgImageSelectionActivity.this, Uri.fromFile(imageFiles.get(0)));
                            } catch (URISyntaxException e) {
                                e.printStackTrace();
                            }

                            image.path = path;

                            addSelectedImage(image);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onCanceled(PickerSource source, int type) {

                        if (source == PickerSource.CAMERA) {
                            // remove the file prepared for the cancelled camera capture
                            File photoFile = DpUtils.getLastPhotoFile(ClgImageSelectionActivity.this);
                            if (photoFile != null) {
                                photoFile.delete();
                            }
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

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The static grid listener is let go only while it still serves this screen.
        if (ImageAdapter.clickListener instanceof GridItemClickListener
                && ((GridItemClickListener) ImageAdapter.clickListener).activity == this) {
            ImageAdapter.clickListener = null;
        }
    }

    /**
     * Only btnDone is handled: selected paths are gathered in selection order, at least minCount
     * (2) are required, and the list goes to CollationActivity under the DATA_RESULT key.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btnDone) {

            ArrayList<ImageItem> selectedImages = this.selectedImages;
            ArrayList<String> images = new ArrayList<>();
            for (int i = 0; i < selectedImages.size(); i++) {
                images.add(selectedImages.get(i).path);
            }
            // With fewer than minCount, e.g. one image, a toast asks for more and nothing is
            // launched.
            if (images.size() < this.minCount) {
                Toast.makeText(this, StringUtils.newBuilder("Please select at lease ").append(this.minCount).append(" images").toString(), Toast.LENGTH_SHORT).show();
                return;
            }

            Intent intent = new Intent(this, CollationActivity.class);
            intent.putStringArrayListExtra("DATA_RESULT", images);

            // Request code 1032, so the collage's success closes this screen too.
            startActivityForResult(intent, 1032);
        }
    }

    /**
     * The language code AppLanguageActivity saved under "name", or "en" if none, is applied before
     * super.onCreate and before the layout is inflated.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        SharedPreferences sharedPreferences = getSharedPreferences("Language", Context.MODE_PRIVATE);
        String code = sharedPreferences.getString("name", "en");
        DpUtils.setAppLanguage(this, code);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_clgimageselection);

        AdManager adManager = new AdManager(ClgImageSelectionActivity.this);
        if (adManager.isNetworkAvailable()) {
            adManager.showBannerAd((LinearLayout) findViewById(R.id.llbanner));
        }

        loadingView = findViewById(R.id.progressBarr);

        try {
            // Called from onCreate on the UI thread, runOnUiThread runs LoadRunnable at once
            // rather than queuing it.
            runOnUiThread(new LoadRunnable(ClgImageSelectionActivity.this));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // InitRunnable is posted to run 100 ms later on this thread's Looper, after onCreate
        // returns.
        new Handler().postDelayed(new InitRunnable(ClgImageSelectionActivity.this), 100);

    }


    /**
     * Builds the gallery only when request 100 is granted; images must be a new list before
     * loadImages clears and fills it, and setupGallery comes last to add the leading empty cell
     * and attach the adapter.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 100:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    galleryView = findViewById(R.id.recycler_view);
                    images = new ArrayList<>();
                    loadImages(null);
                    setupGallery();

                }
                break;
        }
    }
}
