/*
 * Shows an edited photo between a back and a front decoration layer taken from the spiral assets,
 * and saves the stacked result. onCreate fills a one-entry effect list and a thumbnail list led by
 * "none.png", shows the loading indicator and runs DelayedLoadRunnable. scaleImageToFit sizes the
 * photo to the screen in 10% steps, keeps it in the static sharedBitmap and posts
 * NeonImageShowRunnable. selectSpiral swaps the two layers for the picked thumbnail. SaveImageTask
 * snapshots the stacked views on the main thread, writes them to external storage in the
 * background, then opens SaveShareActivity.
 */
package com.bravilin.photolab.neon;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bravilin.photolab.AdManager;
import com.bravilin.photolab.ApplyBitmapTask;
import com.bravilin.photolab.ApplyClickListener;
import com.bravilin.photolab.BackClickListener;
import com.bravilin.photolab.BitmapLoader;
import com.bravilin.photolab.BitmapUtils;
import com.bravilin.photolab.DelayedFinishRunnable;
import com.bravilin.photolab.DelayedLoadRunnable;
import com.bravilin.photolab.DelayedShareRunnable;
import com.bravilin.photolab.DeviceUtils;
import com.bravilin.photolab.DpUtils;
import com.bravilin.photolab.NeonListCallback;
import com.bravilin.photolab.NeonMenuItem;
import com.bravilin.photolab.NeonMenuAdapter;
import com.bravilin.photolab.NeonMenuRepository;
import com.bravilin.photolab.ImageTouchListener;
import com.bravilin.photolab.NeonImageShowRunnable;
import com.bravilin.photolab.LoadingStartRunnable;
import com.bravilin.photolab.LoadingStopRunnable;
import com.bravilin.photolab.NeonEmptyTask;
import com.bravilin.photolab.OpacitySeekBarListener;
import com.bravilin.photolab.SpiralAdapter;
import com.bravilin.photolab.StringUtils;
import com.bravilin.photolab.activity.SaveShareActivity;
import com.bravilin.photolab.photoeditor.R;
import com.bravilin.photolab.utils.PreferenceManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

public class NeonEditActivity extends AppCompatActivity  implements NeonListCallback
{
    public ImageView backView;
    public ImageView faceImage;
    public LottieAnimationView loadingAnimation;
    public RelativeLayout contentRoot;
    public Bitmap backBitmap;
    public Bitmap frontBitmap;
    public Context context;
    public SeekBar opacitySeekBar;

    public Uri imageUri;
    public RecyclerView mainMenuRecycler;
    public RecyclerView stickerRecycler;
    public NeonMenuAdapter menuAdapter;
    public SpiralAdapter stickerAdapter;
    public ImageView mainImageView;
    public int statusBarHeight;
    public Bitmap initialBitmap;
    public int screenHeight;
    public int screenWidth;
    /**
     * Static, so it outlives this instance: scaleImageToFit stores the scaled photo here, and
     * onCreate copies whatever it holds into initialBitmap.
     */
    public static Bitmap sharedBitmap;
    public ImageView applyButton;
    /**
     * Static: it is shared by all instances and outlives this one until onDestroy lets it go.
     */
    public static ImageView frontView;
    public Bitmap editBitmap;
    /**
     * Index 0 is "none.png" and the rest are file names under spiral/thumb; the sticker adapter
     * gets the same list, so a list position is an index here.
     */
    public ArrayList<String> thumbNames;

    public NeonEditActivity() {
        this.thumbNames = new ArrayList();
    }

    /**
     * A null bitmap finishes the activity. Otherwise the room is the screen width less 1 dp and
     * the screen height less 240 dp. The photo is scaled by 1.1 or 0.9 per step, truncating, until
     * it fits, which keeps the aspect ratio only roughly.
     */
    public static void scaleImageToFit(NeonEditActivity activity, Bitmap bitmap) {
        int targetWidth, targetHeight;
        try {
            activity.editBitmap = bitmap;
            if (bitmap == null) {
               activity.finish();
                return;
            }
            int imageWidth = activity.editBitmap.getWidth();
            int imageHeight = activity.editBitmap.getHeight();
            DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
            activity.screenWidth = metrics.widthPixels;
            activity.screenHeight = metrics.heightPixels;
            float density = activity.getResources().getDisplayMetrics().density;
            int maxWidth = activity.screenWidth - ((int) (density * 1));
            int maxHeight = activity.screenHeight - ((int) (density * 240));
            // Grows only while both sides are below their limits, stopping once the width reaches
            // 20 px short of the room. Example: a 1080 x 2000 px screen at density 3 gives room
            // 1077 x 1280. A 500 x 400 photo then grows through 550 x 440, 605 x 484 and on to 972
            // x 777, then 1069 x 854, where 1069 is no longer under 1057.
            if (imageWidth < maxWidth && imageHeight < maxHeight) {
                while (imageWidth < maxWidth - 20 && imageHeight < maxHeight) {
                    imageWidth = (int) (((double) imageWidth) * 1.1d);
                    imageHeight = (int) (((double) imageHeight) * 1.1d);
                    System.out.println("mImageWidth" + imageWidth + "mImageHeight" + imageHeight);
                }
                activity.editBitmap = Bitmap.createScaledBitmap(activity.editBitmap, imageWidth, imageHeight, true);
                System.out.println("mImageWidth" + imageWidth + "mImageHeight" + imageHeight);

            } else {
                // Shrinks while either side is over its limit; a side exactly at its limit counts
                // as fitting. Example with the same room: 1200 x 1000 becomes 1080 x 900, still
                // too wide, then 972 x 810.
                while (true) {
                    if (imageWidth > maxWidth || imageHeight > maxHeight) {
                        imageWidth = (int) (((double) imageWidth) * 0.9d);
                        imageHeight = (int) (((double) imageHeight) * 0.9d);
                        System.out.println("mImageWidth" + imageWidth + "mImageHeight" + imageHeight);
                    } else {
                        targetHeight = imageHeight;
                        targetWidth = imageWidth;
                        break;
                    }
                }
                activity.editBitmap = Bitmap.createScaledBitmap(activity.editBitmap, targetWidth, targetHeight, true);
                System.out.println("mImageWidth" + targetWidth + "mImageHeight" + targetHeight);

            }
            sharedBitmap = activity.editBitmap;
            // Posting to the image view defers NeonImageShowRunnable until the view's message queue runs,
            // after the current layout pass.
            activity.mainImageView.post(new NeonImageShowRunnable(activity));

            // new Handler() binds to the calling thread's looper, so NeonEmptyTask runs there
            // about 100 ms later.
            new Handler().postDelayed(new NeonEmptyTask(activity), 100);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads an image file off the main thread and, when it is wider than maxWidth, scales it to
     * that width with the height in proportion. For example, 4000 x 3000 with maxWidth 1080 gives
     * 1080 x 810, since the height is multiplied before dividing.
     */
    @SuppressLint("StaticFieldLeak")
    public class ImageLoadTask extends AsyncTask<Void, Void, Bitmap> {
        public final NeonEditActivity activity = NeonEditActivity.this;
        public final String filePath;
        public final int maxWidth;

        public ImageLoadTask(String filePath, int maxWidth) {
            this.filePath = filePath;
            this.maxWidth = maxWidth;
        }

        @Override
        public void onPreExecute() {
        }

        @Override
        public Bitmap doInBackground(Void... voids) {
            Bitmap loadedBitmap;
            try {
                File imgFile = new File(filePath);
                loadedBitmap = BitmapUtils.loadBitmap(NeonEditActivity.this,imgFile.getAbsolutePath());

                if (loadedBitmap != null) {
                    int originalWidth = loadedBitmap.getWidth();
                    if (originalWidth > maxWidth) {
                        int newHeight = (loadedBitmap.getHeight() * maxWidth) / originalWidth;
                        loadedBitmap = BitmapUtils.resize(loadedBitmap, maxWidth, newHeight);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure hands null on to onPostExecute instead of a bitmap.
                loadedBitmap = null;
            }

            return loadedBitmap;
        }

        @Override
        public void onPostExecute(Bitmap resultBitmap) {
            try {
                // onPostExecute already runs on the main thread, where runOnUiThread runs
                // ApplyBitmapTask at once.
                NeonEditActivity.this.runOnUiThread(new ApplyBitmapTask(this, resultBitmap ));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Called with a thumbnail position. The menu adapter's previous selection, kept in its
     * preferences under "position" (default 0), is cleared, and the new one is saved and marked;
     * any exception there is printed and the layers still change. Position 0 empties both layers.
     * Any other position loads spiral/back/ and spiral/front/ images with the thumbnail's file
     * name, so the three asset folders must share names.
     */
    public void selectSpiral(View view, int position) {
        NeonMenuAdapter adapter = this.menuAdapter;
        try {
            if (adapter.items.size() > 1) {
                adapter.items.get(adapter.preferences.getInt("position", 0)).selected = false;
                adapter.editor.putInt("position", position);
                adapter.editor.commit();
            }
            adapter.items.get(position).selected = true;
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (position != 0) {
            String name = this.thumbNames.get(position);
            String backPath = StringUtils.concat( "spiral/", "back/", name);
            String frontPath = StringUtils.concat( "spiral/", "front/", name);
            this.backBitmap = BitmapLoader.loadBitmap(this.context, backPath);
            this.frontBitmap = BitmapLoader.loadBitmap(this.context, frontPath);
            backView.setImageBitmap(this.backBitmap);
            frontView.setImageBitmap(this.frontBitmap);
        } else {
            backView.setImageResource(0);
            frontView.setImageResource(0);
            this.backBitmap = null;
            this.frontBitmap = null;
        }
        // A new touch listener replaces the back layer's previous one on each selection.
        backView.setOnTouchListener(new ImageTouchListener());
    }

    /**
     * Saves the on-screen composite in three steps across threads: snapshot on the main thread,
     * file write in the background, then navigation back on the main thread.
     */
    public class SaveImageTask extends AsyncTask<String, String, String> {

        public String savedImagePath = "";
        public Bitmap snapshot;
        public final NeonEditActivity activity = NeonEditActivity.this;
        public SaveImageTask(NeonImageShowRunnable initRunnable) {
        }

        @Override
        public void onPreExecute() {
            try {
                NeonEditActivity.this.runOnUiThread(new LoadingStartRunnable(NeonEditActivity.this));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The drawing cache of contentRoot gives one snapshot of all stacked layers (back,
            // image, front) as they appear on screen. It is drawn and copied here, on the main
            // thread, and the cache is turned off again so the layout does not keep it.
            contentRoot.setDrawingCacheEnabled(true);
            Bitmap cache = contentRoot.getDrawingCache();
            // The copy stays usable after the cache is turned off on the next line; a missing
            // cache leaves snapshot null.
            snapshot = cache != null ? cache.copy(cache.getConfig(), false) : null;
            contentRoot.setDrawingCacheEnabled(false);
        }

        @Override
        public String doInBackground(String... params) {
            Context context = NeonEditActivity.this.getApplicationContext();

            Bitmap bitmap = snapshot;


            // The name is built from the current time down to the second.
            String name = StringUtils.concat( "IMAGE_", new SimpleDateFormat("yyyyMMdd_HHmmss").format(Calendar.getInstance().getTime()), ".jpg");

            File path = null;
            try {
                path = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "PixelCraft Studio");

            } catch (Exception e) {
              path = new File(Environment.getExternalStorageDirectory() + File.separator + "PixelCraft Studio");

            }


            // If the folder can't be made, opening the stream below fails and the task returns
            // null.
            if (!path.exists()) {
                path.mkdirs();
            }

            File dest = new File(StringUtils.appendAll(new StringBuilder().append(path.getAbsolutePath()), File.separator, name));

            try {
                // A failure here is only printed; FileOutputStream below creates or truncates the
                // file itself.
                dest.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }

            FileOutputStream out = null;
            try {
                out = new FileOutputStream(dest);

                // PNG is lossless, so the quality argument of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);


            } catch (Exception e) {
                e.printStackTrace();
                // A failed write (or no snapshot) yields a null path for onPostExecute.
                return null;

            } finally {
                // The stream is closed whether or not compress succeeded; a close error is only
                // printed and the path is still returned.
                try {
                    if (out != null) {
                        out.close();
                    }

                } catch (IOException e) {
                    e.printStackTrace();

                }
            }
            // The gallery is told about the file only after its stream has been closed.
            DpUtils.addImageToGallery(dest.getAbsolutePath(), context);
            Log.e("TAG", "saveToInternalStorage: " + dest.getAbsolutePath() );
            this.savedImagePath = dest.getAbsolutePath();
            return this.savedImagePath;
        }


        /**
         * Hides the loading indicator and opens the save screen
         **/
        @Override
        public void onPostExecute(String path) {
            try {
                NeonEditActivity.this.runOnUiThread(new LoadingStopRunnable(NeonEditActivity.this));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A failed save shows a toast and keeps this screen.
            if (path == null) {
                Toast.makeText(NeonEditActivity.this, "Couldn't save photo, error", Toast.LENGTH_SHORT).show();
                return;
            }

            Intent savePage = new Intent(NeonEditActivity.this, SaveShareActivity.class);
            // The plain file path becomes the intent's data as a Uri without a scheme.
            savePage.setData(Uri.parse(path));
            AdManager adManager = new AdManager(NeonEditActivity.this);
            // With a network, the screen opens through AdManager according to the ads preference:
            // "0" and "1" pick two show methods, and any other value opens nothing here. In every
            // case a runnable is posted to run 200 ms later.
            if (adManager.isNetworkAvailable()) {
                if (PreferenceManager.getInsidesAds().equals("0")) {
                    adManager.showAd(savePage, 0, true);
                } else if (PreferenceManager.getInsidesAds().equals("1")) {
                    adManager.showAdWithCounter(savePage, 0, true);
                }
                new Handler().postDelayed(new DelayedFinishRunnable(this), 200);
            } else {
                NeonEditActivity.this.startActivity(savePage);
                new Handler().postDelayed(new DelayedShareRunnable(this), 200);
            }
        }
    }

    /**
     * Builds the screen in order: layout and optional banner, thumbnail names, the two lists, the
     * seek bar listener, then the loading indicator and DelayedLoadRunnable.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_neon_effect);

        AdManager adManager = new AdManager(NeonEditActivity.this);
        if (adManager.isNetworkAvailable()) {
            LinearLayout parent = findViewById(R.id.llbanner);
            adManager.showBannerAd(parent);
        }

        this.context = this;

        // "none.png" goes first so position 0 means no layer, the case selectSpiral handles by
        // clearing both views.
        this.thumbNames.add("none.png");
        try {
            // If listing spiral/thumb fails, only the "none.png" entry remains.
            this.thumbNames.addAll(new ArrayList(Arrays.asList(getAssets().list("spiral/thumb"))));
        } catch (IOException e) {
            e.printStackTrace();
        }
        this.statusBarHeight = DeviceUtils.getStatusBarHeight(this);
        this.loadingAnimation = findViewById(R.id.progressBar);
        ArrayList<String> assetList = new ArrayList<>();
        try {
            String[] filenames = getAssets().list("Neon");
            assetList.addAll(Arrays.asList(filenames));
            for (int i = 0; i < assetList.size(); i++) {
                assetList.set(i, "file:///android_asset/Neon" + File.separator + assetList.get(i));
            }
        } catch (IOException e2) {
            e2.printStackTrace();
        }


        // Holds the same files as asset-relative "Neon/" paths.
        ArrayList assetPaths = new ArrayList();
        try {

            String[] filenames = getAssets().list("Neon");
            assetPaths.addAll(Arrays.asList(filenames));
            for (int i = 0; i < assetPaths.size(); i++) {
                assetPaths.set(i, "Neon" + File.separator + (String) assetPaths.get(i));
            }
        } catch (IOException e3) {
            e3.printStackTrace();
        }


        this.contentRoot = findViewById(R.id.mContentRootView);
        this.opacitySeekBar = findViewById(R.id.sbFrameOpacity);
        frontView = findViewById(R.id.setfront);
        backView = findViewById(R.id.setback);
        faceImage = findViewById(R.id.iv_face);
        mainImageView = findViewById(R.id.setimg);
        // Takes whatever the static holds at this moment, which may be left from an earlier
        // instance.
        this.initialBitmap = sharedBitmap;
        this.faceImage.setRotationY(0);
        this.mainMenuRecycler = findViewById(R.id.recycler_main_menu);
        this.mainMenuRecycler.setHasFixedSize(true);
        this.mainMenuRecycler.setNestedScrollingEnabled(false);
        this.mainMenuRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        this.menuAdapter = new NeonMenuAdapter(getApplicationContext());
        this.menuAdapter.callback = this;
        this.mainMenuRecycler.setAdapter(this.menuAdapter);
        NeonMenuAdapter effectAdapter = this.menuAdapter;
        // The shared static effects list is cleared before its one entry is added, so recreating
        // the screen does not add duplicates.
        NeonMenuRepository.effects.clear();
        NeonMenuRepository.effects.add(new NeonMenuItem(R.drawable.i, R.drawable.i, "Tattoo", false));
        ArrayList<NeonMenuItem> effects = NeonMenuRepository.effects;
        effectAdapter.items.clear();
        effectAdapter.items.addAll(effects);
        effectAdapter.notifyDataSetChanged();
        this.menuAdapter.notifyDataSetChanged();
        this.stickerRecycler = findViewById(R.id.recycler_sticker);
        this.stickerRecycler.setHasFixedSize(true);
        this.stickerRecycler.setNestedScrollingEnabled(false);
        this.stickerRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        this.stickerAdapter = new SpiralAdapter(this.context);
        this.stickerAdapter.callback = this;
        this.stickerRecycler.setAdapter(this.stickerAdapter);
        SpiralAdapter spiralAdapter = this.stickerAdapter;
        ArrayList<String> names = this.thumbNames;
        // Copying thumbNames keeps adapter positions equal to the indexes selectSpiral reads.
        spiralAdapter.names.clear();
        spiralAdapter.names.addAll(names);
        spiralAdapter.notifyDataSetChanged();
        this.stickerAdapter.notifyDataSetChanged();
        opacitySeekBar.setOnSeekBarChangeListener(new OpacitySeekBarListener(this));
        try {
            // onCreate runs on the main thread, so runOnUiThread runs the runnable at once.
            runOnUiThread(new LoadingStartRunnable(this));

        } catch (Exception e6) {
            e6.printStackTrace();
        }
        try {
            // The main thread pauses 100 ms here, then DelayedLoadRunnable runs at once for the
            // same reason.
            Thread.sleep(100);
            runOnUiThread(new DelayedLoadRunnable(this));

        } catch (InterruptedException e7) {
            e7.printStackTrace();
        }

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        this.screenWidth = metrics.widthPixels;
        this.screenHeight = metrics.heightPixels;
        this.applyButton = findViewById(R.id.tv_applay);
        (findViewById(R.id.iv_back)).setOnClickListener(new BackClickListener(this));
        this.applyButton.setOnClickListener(new ApplyClickListener(this));

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The static layer view is let go only while it is still this screen's own.
        if (frontView != null && frontView.getContext() == this) {
            frontView = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
