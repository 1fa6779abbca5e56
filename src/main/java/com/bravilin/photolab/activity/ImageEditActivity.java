/*
 * Hosts the photo editor screen: it loads one image, lets the user open tool fragments on it,
 * keeps an undo/redo history of bitmap copies, and saves the result as a JPEG before moving on to
 * SaveShareActivity. currentBitmap is the working image; applyBitmap replaces it and appends a
 * copy to history, while undo and redo move historyIndex and take fresh copies back out, so a
 * history entry is never the bitmap being shown. Tool fragments open through showFragment with the
 * current bitmap in their arguments, guarded by the busy flag. Back goes through onBackPressed to
 * an optional BackHandler or the exit dialog. Many UI steps are posted as small runnables through
 * runOnUiThread or a Handler, and TouchObserver listeners see every touch before normal dispatch.
 */
package com.bravilin.photolab.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bravilin.photolab.AdManager;
import com.bravilin.photolab.AdjustFragment;
import com.bravilin.photolab.BitmapDisplayTask;
import com.bravilin.photolab.BitmapReadyRunnable;
import com.bravilin.photolab.BitmapUtils;
import com.bravilin.photolab.CompareTouchListener;
import com.bravilin.photolab.CropStarter;
import com.bravilin.photolab.CurveFragment;
import com.bravilin.photolab.CutFragmentStarter;
import com.bravilin.photolab.DismissClickListener;
import com.bravilin.photolab.DiscardAndFinishClickListener;
import com.bravilin.photolab.DpUtils;
import com.bravilin.photolab.EditorListener;
import com.bravilin.photolab.EffectFragment;
import com.bravilin.photolab.EffectsFragment;
import com.bravilin.photolab.EraseFragment;
import com.bravilin.photolab.BusyResetRunnable;
import com.bravilin.photolab.FragmentShowRunnable;
import com.bravilin.photolab.GlitchEffectFragment;
import com.bravilin.photolab.ImageDiscardListener;
import com.bravilin.photolab.InitialLoader;
import com.bravilin.photolab.MagicBrushFragment;
import com.bravilin.photolab.MosaicFragment;
import com.bravilin.photolab.PreviewUpdater;
import com.bravilin.photolab.ProgressHideTask;
import com.bravilin.photolab.ProgressShowTask;
import com.bravilin.photolab.SquareFitFragment;
import com.bravilin.photolab.StickerFragment;
import com.bravilin.photolab.TextFragment;
import com.bravilin.photolab.UndoRedoUpdater;
import com.bravilin.photolab.imagecontrol.ImageControl;
import com.bravilin.photolab.photoeditor.R;
import com.bravilin.photolab.utils.PreferenceManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ImageEditActivity extends AppCompatActivity implements View.OnClickListener, EditorListener, ImageDiscardListener {
    /**
     * Static, so it is shared by every instance; applyBitmap points it at the new currentBitmap
     * just before PreviewUpdater is posted.
     */
    public static Bitmap sharedBitmap;
    /**
     * Created in onCreate only when still null; dispatchTouchEvent walks it for every touch, so it
     * must exist before the first event arrives.
     */
    public List<TouchObserver> touchObservers;
    public RelativeLayout photoLayout;
    public RelativeLayout undoLayout;
    public RelativeLayout redoLayout;
    public RelativeLayout overlayLayout;
    public ImageView undoImage;
    public ImageView redoImage;
    /**
     * The working image. It is recycled whenever it is replaced (by an edit, undo or redo), which
     * is safe for the history because history only ever holds separate copies.
     */
    public Bitmap currentBitmap;
    public Bitmap spareBitmap;
    public ImageView saveImage;
    public HorizontalScrollView mainScroll;
    public LinearLayout mainLayout;
    public RecyclerView selectRecycler;
    public AdManager adHelper;
    /**
     * Cleared each time a tool opens; while it is null, Back on an open fragment takes the default
     * pop path in onBackPressed.
     */
    public BackHandler backHandler;
    public Uri imageUri;
    public ImageControl imageControl;
    public ImageView oldImg;
    public ImageView oldImage;
    public LinearLayout cropLayout;
    public LinearLayout cutoutLayout;
    public LinearLayout flipLayout;
    public LinearLayout adjustLayout;
    public LinearLayout curveLayout;
    public LinearLayout glitchLayout;
    public LinearLayout effectLayout;
    public LinearLayout effectNewLayout;
    public LinearLayout eraseLayout;
    public LinearLayout textLayout;
    public LinearLayout stickerLayout;
    public LinearLayout backgroundLayout;
    public LinearLayout magicBrushLayout;
    public LinearLayout mosaicLayout;
    public LinearLayout neonEffectLayout;
    public LinearLayout snepTextLayout;
    public LinearLayout effectsLayout;
    public LinearLayout mirrorLayout;
    public LinearLayout pixelLayout;
    public LinearLayout squareFitLayout;
    public LinearLayout splashLayout;
    public LinearLayout blurLayout;
    /**
     * Read by onBackPressed to choose between showing the exit dialog and finishing straight away.
     */
    public boolean isModified = false;
    public LottieAnimationView progressView;
    /**
     * Counts calls to applyBitmap; it never goes down on undo.
     */
    public int editCount;
    /**
     * Taken from the "MODE" intent extra in initViews; the value "CUT" makes loadInitialImage
     * start the cut tool instead of loading from a URI.
     */
    public String mode;
    /**
     * Set when a tool fragment starts to open and cleared by BusyResetRunnable 1500 ms later, or
     * by onBackPressed, so rapid taps cannot stack fragments.
     */
    public boolean busy = false;
    /**
     * Bitmap copies, one per state; index 0 is the first pushed state and later entries follow in
     * edit order.
     */
    public ArrayList<Bitmap> history;
    /**
     * Position in history of the state now shown; it is -1 until the first push. Undo is allowed
     * while it is above 0, redo while it is below history.size() - 1.
     */
    public int historyIndex = -1;
    /**
     * Set from saveBitmapToFile by SaveTask; the empty string means the save failed.
     */
    public String savedPath;

    /**
     * Writes currentBitmap as a JPEG file named "IMAGE_" plus a yyyyMMdd_HHmmss timestamp into
     * getSaveDirectory(), creating the folder if needed, and returns the full path. Any failure
     * before or during the write returns "", which SaveTask treats as a failed save.
     */
    public static String saveBitmapToFile(ImageEditActivity imageEditActivity) {
        String result = "";
        Bitmap bitmap;
        File file;
        String fileName;
        try {
            bitmap = imageEditActivity.currentBitmap;
            StringBuilder sb = new StringBuilder();
            sb.append("IMAGE_");
            sb.append(new SimpleDateFormat("yyyyMMdd_HHmmss").format(Calendar.getInstance().getTime()));
            sb.append(".jpg");
            fileName = sb.toString();
            // If building the name or folder throws, the method returns "" before any file is
            // touched.
            file = new File(imageEditActivity.getSaveDirectory());
            if (!file.exists()) {
                file.mkdirs();
            }
        } catch (Exception e) {
            return result;
        }
        String path = "";
        try {
            // A failure is only logged once the guarded block is left; errors reset the drawing cache and give up
            Exception failure = null;
            try {
                try {
                    // The whole image is compressed at quality 100 into memory first and then
                    // written in one call, so the file is only opened after compression has
                    // succeeded.
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                    File imageFile = new File(file.getAbsolutePath() + File.separator + fileName);
                    imageFile.createNewFile();
                    try (FileOutputStream fileOutputStream = new FileOutputStream(imageFile)) {
                        fileOutputStream.write(byteArrayOutputStream.toByteArray());
                        fileOutputStream.flush();
                    }
                    // path is set only after the write and flush succeed, so a failed write leaves
                    // it as "" and the gallery and cache steps below are skipped.
                    path = file.getAbsolutePath() + File.separator + fileName;
                } catch (Exception e4) {
                    failure = e4;
                }
                if (failure == null) {
                    try {
                        // addToGallery catches its own exceptions, so this catch only sees what
                        // escapes it.
                        imageEditActivity.addToGallery(path);
                    } catch (Exception e) {
                        try {
                            Log.i("Photos to Collage", e.getMessage());
                        } catch (Exception e2) {
                            failure = e2;
                        }
                    }
                }
                if (failure == null) {
                    try {
                        imageEditActivity.photoLayout.setDrawingCacheEnabled(false);
                    } catch (Exception e3) {
                        failure = e3;
                    }
                }
            } catch (Throwable throwable) {
                // Reached by non-Exception throwables such as OutOfMemoryError during compression;
                // the drawing cache is still turned off and the save is reported as failed.
                imageEditActivity.photoLayout.setDrawingCacheEnabled(false);
                return result;
            }
            if (failure != null) {
                Log.i("Photos to Collage", failure.getMessage());
            }
            // A failure after the write (gallery insert or drawing cache) is only logged; the path
            // is still returned because the file exists.
            result = path;
        } catch (Exception e5) {
        }

        return result;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        for (TouchObserver onTouch : this.touchObservers) {
            onTouch.onTouch(motionEvent);
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public void showLoading() {
        this.overlayLayout.setVisibility(View.VISIBLE);
    }

    @SuppressLint({"ClickableViewAccessibility"})
    public void initViews() {
        this.mode = getIntent().getStringExtra("MODE");
        progressView = findViewById(R.id.progressBarr);
        findViewById(R.id.ImageBack).setOnClickListener(this);
        this.saveImage = findViewById(R.id.ImgSave);
        this.saveImage.setOnClickListener(this);
        this.oldImg = findViewById(R.id.ivOldImg);
        this.oldImage = findViewById(R.id.ivOldImage);
        this.imageControl = findViewById(R.id.ivMainImage);
        this.mainScroll = findViewById(R.id.llMain);
        this.mainLayout = findViewById(R.id.llMainlayout);
        this.overlayLayout = findViewById(R.id.RelativeLayout);
        this.photoLayout = findViewById(R.id.RelativePhoto);
        this.cropLayout = findViewById(R.id.LayoutCrop);
        this.cropLayout.setOnClickListener(this);
        this.cutoutLayout = findViewById(R.id.llCutout);
        this.cutoutLayout.setOnClickListener(this);
        this.flipLayout = findViewById(R.id.llFlip);
        this.flipLayout.setOnClickListener(this);
        this.adjustLayout = findViewById(R.id.LayoutAdjust);
        this.adjustLayout.setOnClickListener(this);
        this.curveLayout = findViewById(R.id.LayoutRDBCurve);
        this.curveLayout.setOnClickListener(this);
        this.glitchLayout = findViewById(R.id.LayoutGlitch);
        this.glitchLayout.setOnClickListener(this);
        this.effectLayout = findViewById(R.id.LayoutEffect);
        this.effectLayout.setOnClickListener(this);
        this.effectNewLayout = findViewById(R.id.llEffectNew);
        this.effectNewLayout.setOnClickListener(this);
        this.eraseLayout = findViewById(R.id.LayoutErase);
        this.eraseLayout.setOnClickListener(this);
        this.textLayout = findViewById(R.id.LayoutText);
        this.textLayout.setOnClickListener(this);
        this.stickerLayout = findViewById(R.id.LayoutSticker);
        this.stickerLayout.setOnClickListener(this);
        this.backgroundLayout = findViewById(R.id.llBackground);
        this.backgroundLayout.setOnClickListener(this);
        this.magicBrushLayout = findViewById(R.id.LayoutMagicBrush);
        this.magicBrushLayout.setOnClickListener(this);
        this.mosaicLayout = findViewById(R.id.LayoutMosaic);
        this.mosaicLayout.setOnClickListener(this);
        this.neonEffectLayout = findViewById(R.id.llNeonEffect);
        this.neonEffectLayout.setOnClickListener(this);
        this.snepTextLayout = findViewById(R.id.llSnepText);
        this.snepTextLayout.setOnClickListener(this);
        this.effectsLayout = findViewById(R.id.LayoutEffects);
        this.effectsLayout.setOnClickListener(this);
        this.mirrorLayout = findViewById(R.id.llMirror);
        this.mirrorLayout.setOnClickListener(this);
        this.pixelLayout = findViewById(R.id.llPixel);
        this.pixelLayout.setOnClickListener(this);
        this.squareFitLayout = findViewById(R.id.LayoutSqureFit);
        this.squareFitLayout.setOnClickListener(this);
        this.splashLayout = findViewById(R.id.llSplash);
        this.splashLayout.setOnClickListener(this);
        this.blurLayout = findViewById(R.id.llBlur);
        this.blurLayout.setOnClickListener(this);
        this.selectRecycler = findViewById(R.id.rvSelect);
        this.selectRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        this.redoImage = findViewById(R.id.ImgRedo);
        this.redoImage.setOnClickListener(this);
        this.undoImage = findViewById(R.id.ImgUndo);
        this.undoImage.setOnClickListener(this);
        this.redoLayout = findViewById(R.id.rvRedo);
        this.undoLayout = findViewById(R.id.rvUndo);
        // history must exist before updateUndoRedoButtons, which reads its size; with index -1 and
        // an empty list both buttons start grey and disabled.
        this.history = new ArrayList<>();
        updateUndoRedoButtons();
        try {
            // CompareTouchListener gets the activity so it can work on its views; a failure here
            // is only printed and does not stop setup.
            this.oldImage.setOnTouchListener(new CompareTouchListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showExitDialog() {
        // Builds the confirmation shown when Back would leave with unsaved edits; tvCancel only
        // dismisses it, and tvDiscard passes the activity and dialog to
        // DiscardAndFinishClickListener.
        final Dialog dialog = new Dialog(this);
        // The title feature must be turned off before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Not cancelable, so touching outside or pressing Back cannot close it; the user must pick
        // one of the two buttons.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.customdialog);
        ImageView imageView = dialog.findViewById(com.applovin.sdk.R.id.image);
        AdManager adManager = new AdManager(this);
        // With ads on, the banner takes the place of the static image.
        if (adManager.isNetworkAvailable()) {
            imageView.setVisibility(View.GONE);
            adManager.showNativeAd((LinearLayout) dialog.findViewById(R.id.llbanner));
        } else {
            imageView.setVisibility(View.VISIBLE);
        }
        TextView cancelText = dialog.findViewById(R.id.tvCancel);
        TextView discardText =  dialog.findViewById(R.id.tvDiscard);
        cancelText.setOnClickListener(new DismissClickListener(dialog));
        discardText.setOnClickListener(new DiscardAndFinishClickListener(this, dialog));
        try {
            // If showing fails, for example because the window is already going away, the dialog
            // is dismissed rather than left half open.
            dialog.show();
        } catch (Exception unused) {
            dialog.dismiss();
        }
    }

    /**
     * Opens a tool fragment with a copy of currentBitmap scaled to fit the image view. busy stops
     * a second tap from stacking another fragment, and BusyResetRunnable is posted after 1500 ms even
     * when busy was already set.
     */
    public final void showFragment(Fragment fragment) {
        Bitmap bitmap = this.currentBitmap;
        if (bitmap != null) {
            if (!this.busy) {
                this.busy = true;
                this.backHandler = null;
                // Compares width and height ratios to choose which side limits the fit. Example: a
                // 2000x1000 bitmap in a 1000x1000 view gives 2.0 > 1.0, so it becomes 1000 wide
                // and 1000*1000/2000 = 500 high.
                if (((double) bitmap.getWidth()) / ((double) this.imageControl.getWidth()) > ((double) this.currentBitmap.getHeight()) / ((double) this.imageControl.getHeight())) {
                    int width = this.imageControl.getWidth();
                    this.currentBitmap = BitmapUtils.scaleBitmap(this.currentBitmap, width, (this.currentBitmap.getHeight() * this.imageControl.getWidth()) / this.currentBitmap.getWidth(), true);
                } else {
                    // Height-limited case. Example: a 1000x2000 bitmap in a 1000x1000 view gives
                    // 0.5 vs 2.0, so it becomes 1000*1000/2000 = 500 wide and 1000 high. Integer
                    // division truncates any fraction.
                    this.currentBitmap = BitmapUtils.scaleBitmap(this.currentBitmap, (this.currentBitmap.getWidth() * this.imageControl.getHeight()) / this.currentBitmap.getHeight(), this.imageControl.getHeight(), true);
                }
                try {
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.framelayout, fragment);
                    transaction.addToBackStack(null);
                    Bundle bundle = new Bundle();
                    // Bitmap is Parcelable, so the scaled bitmap itself goes into the arguments
                    // under the key "URI".
                    bundle.putParcelable("URI", this.currentBitmap);
                    fragment.setArguments(bundle);
                    transaction.addToBackStack(null);
                    transaction.commit();
                    // FragmentShowRunnable runs 100 ms after the commit is queued.
                    new Handler().postDelayed(new FragmentShowRunnable(this), 100);
                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
            // Posted on every call with a bitmap, even when busy blocked the open.
            new Handler().postDelayed(new BusyResetRunnable(this), 1500);
        } else {
            Toast.makeText(this, "please wait image not load, It has large size!", Toast.LENGTH_SHORT).show();
        }
    }

    public void loadInitialImage() {
        // In "CUT" mode, the crop, cutout, erase and background buttons are hidden and
        // CutFragmentStarter gets the launching intent; no URI is read. Otherwise the "URI" string
        // extra is parsed into imageUri and InitialLoader is run. Any exception, including one
        // from a null mode, is only printed.
        try {
            if (this.mode.equals("CUT")) {
                this.cropLayout.setVisibility(View.GONE);
                this.cutoutLayout.setVisibility(View.GONE);
                this.eraseLayout.setVisibility(View.GONE);
                this.backgroundLayout.setVisibility(View.GONE);
                showProgress();
                Intent intent = getIntent();
                runOnUiThread(new CutFragmentStarter(this, intent));
                return;
            }
            Bundle extras = getIntent().getExtras();
            if (extras != null && extras.containsKey("URI")) {
                this.imageUri = Uri.parse(extras.getString("URI"));
            } else {
                // The toast does not stop the load; InitialLoader is still run with imageUri left
                // as it was.
                Toast.makeText(this, "Couldn't handle this image, It has large size!", Toast.LENGTH_SHORT).show();
            }
            showProgress();
            runOnUiThread(new InitialLoader(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void addToGallery(String path) {
        // Adds a MediaStore row with the file path in "_data" and the JPEG MIME type so gallery
        // apps can list the file; failures are printed and not passed on.
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("_data", path);
            contentValues.put("mime_type", "image/jpeg");
            getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a copy of currentBitmap to history at historyIndex + 1, discarding any redo states
     * first. Example: history [A, B, C] with index 0 after two undos becomes [A, D] with index 1.
     * The first push moves the index from -1 to 0 on an empty list.
     */
    public final void pushHistory() {
        try {
            int i = this.historyIndex + 1;
            this.historyIndex = i;
            try {
                // Drop the redo states past the new position
                while (i < this.history.size()) {
                    // Each dropped entry is recycled before removal; removing at i shifts the rest
                    // down, so i stays fixed until the list ends at i.
                    this.history.get(i).recycle();
                    this.history.remove(i);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A copy goes in, not currentBitmap itself, because currentBitmap is recycled whenever
            // it is replaced.
            this.history.add(this.currentBitmap.copy(this.currentBitmap.getConfig(), true));
        } catch (OutOfMemoryError e) {
            // When memory runs out, the entry at index 1 is dropped, if there is one, and the
            // index moves back with the list. Index 0, the first loaded state, is kept, and the
            // copy is tried once more. A second OutOfMemoryError here is not caught.
            if (this.history.size() > 1) {
                this.history.get(1).recycle();
                this.history.remove(1);
                this.historyIndex--;
            }
            this.history.add(this.currentBitmap.copy(this.currentBitmap.getConfig(), true));
        }
    }

    /**
     * Takes a finished edit: shows the overlay, counts the edit, recycles the old working bitmap,
     * records the new one in history, refreshes the buttons, and posts PreviewUpdater. The passed
     * bitmap becomes currentBitmap directly, so the caller should not recycle it afterwards.
     */
    public void applyBitmap(Bitmap bitmap) {
        this.overlayLayout.setVisibility(View.VISIBLE);
        this.editCount++;
        try {
            if (this.currentBitmap != null && !this.currentBitmap.isRecycled()) {
                this.currentBitmap.recycle();
            }
            this.currentBitmap = bitmap;
            pushHistory();
            updateUndoRedoButtons();
            try {
                // sharedBitmap is set before PreviewUpdater is posted, so the runnable sees the
                // new image there.
                sharedBitmap = this.currentBitmap;
                runOnUiThread(new PreviewUpdater(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Advances historyIndex and returns a fresh copy of that entry, leaving the history entry
     * untouched. Example: size 3 with index 1 gives index 2 and a copy of the last state; onClick
     * only reaches this when the redo button is enabled.
     */
    public final Bitmap redoBitmap() {
        if (this.historyIndex + 1 <= this.history.size()) {
            this.historyIndex++;
        } else {
            this.historyIndex = this.history.size() - 1;
        }
        return this.history.get(this.historyIndex).copy(this.history.get(this.historyIndex).getConfig(), true);
    }

    public void hideProgress() {
        // Posted through runOnUiThread, so it may be called from any thread; ProgressHideTask does
        // the hiding.
        try {
            runOnUiThread(new ProgressHideTask(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // If the main toolbar or its scroll view is hidden, Back only brings back the main
        // toolbar, save, undo and redo and hides the selection list. Otherwise, and only when the
        // platform fragment manager's back stack is empty, an open tool fragment is closed through
        // backHandler or the default pop; with no tool open, unsaved edits show the exit dialog
        // and a clean state leaves the screen.
        try {
            if (this.mainLayout.getVisibility() != View.GONE && this.mainScroll.getVisibility() != View.GONE) {
                // This is the platform fragment manager, not the support manager that showFragment
                // uses for its transactions.
                if (getFragmentManager().getBackStackEntryCount() == 0) {
                    if (getSupportFragmentManager().findFragmentById(R.id.framelayout) != null) {
                        BackHandler handler = this.backHandler;
                        if (handler != null) {
                            handler.handleBack();
                        } else {
                            // The default pop closes the tool fragment; busy is cleared at once,
                            // not left for the delayed BusyResetRunnable, and the overlay is shown
                            // again.
                            super.onBackPressed();
                            this.busy = false;
                            this.overlayLayout.setVisibility(View.VISIBLE);
                        }
                    } else if (this.isModified) {
                        showExitDialog();
                    } else {
                        System.gc();
                        super.onBackPressed();
                    }
                }
            } else {
                this.mainLayout.setVisibility(View.VISIBLE);
                this.mainScroll.setVisibility(View.VISIBLE);
                this.selectRecycler.setVisibility(View.GONE);
                this.saveImage.setVisibility(View.VISIBLE);
                // The save button is set visible twice here; the second call changes nothing.
                this.saveImage.setVisibility(View.VISIBLE);
                this.redoLayout.setVisibility(View.VISIBLE);
                this.undoLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ids without a case below (the hidden tool buttons that initViews registers, which have no
     * tool behind them) reach the default branch and do nothing.
     */
    @Override
    public void onClick(View view) {
        // Undo and redo both recycle the shown bitmap and take a new copy from history, then post
        // UndoRedoUpdater and refresh the button states. Save starts SaveTask, crop posts
        // CropStarter after 100 ms, and the other tool buttons open their fragment through
        // showFragment.
        int id = view.getId();
            switch (id){
                case R.id.ImageBack:
                    onBackPressed();
                    break;
                case R.id.ImgRedo:
                    try {
                        Bitmap bitmap = this.currentBitmap;
                        if (!(bitmap == null || bitmap.isRecycled())) {
                            this.currentBitmap.recycle();
                        }
                        // redoBitmap moves historyIndex forward and returns a copy, so the
                        // recycled bitmap was never a history entry.
                        this.currentBitmap = redoBitmap();
                        try {
                            runOnUiThread(new UndoRedoUpdater(this));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        updateUndoRedoButtons();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    break;
                case R.id.ImgSave:
                    System.gc();
                    try {
                        // SaveTask shows progress first and then saves in onPostExecute.
                        new SaveTask().execute(new Void[0]);
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                    break;
                case R.id.ImgUndo:
                    try {
                        if (!(this.currentBitmap == null || this.currentBitmap.isRecycled())) {
                            this.currentBitmap.recycle();
                        }
                        // Steps back one state, but never below 0. Example: index 2 of 3 entries
                        // becomes 1, which turns redo on; at index 0 the index stays 0 and the
                        // first state is copied again.
                        if ((this.historyIndex-1) >= 0) {
                            this.historyIndex--;
                        } else {
                            this.historyIndex=0;
                        }
                        this.currentBitmap = this.history.get(this.historyIndex).copy(this.history.get(this.historyIndex).getConfig(), true);
                        try {
                            runOnUiThread(new UndoRedoUpdater(this));
                        } catch (Exception e4) {
                            e4.printStackTrace();
                        }
                        updateUndoRedoButtons();
                    } catch (Exception e5) {
                        e5.printStackTrace();
                    }
                    break;
                case R.id.LayoutAdjust:
                    showFragment(new AdjustFragment());
                    break;
                case R.id.LayoutCrop:
                    // Cropping starts through CropStarter 100 ms after the tap, not through
                    // showFragment.
                    new Handler().postDelayed(new CropStarter(this), 100);
                    break;
                case R.id.LayoutEffect:
                    showFragment(new EffectFragment());
                    break;
                case R.id.LayoutEffects:
                    showFragment(new EffectsFragment());
                    break;
                // Same flow as showFragment, but the bitmap is not scaled and the arguments also
                // carry "Erase" = 0. BusyResetRunnable runs after 1500 ms even when busy blocked the
                // open.
                case R.id.LayoutErase:
                    Fragment fragment = new EraseFragment();
                    if (this.currentBitmap != null) {
                        if (!this.busy) {
                            this.busy = true;
                            this.backHandler = null;
                            try {
                                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                                transaction.replace(R.id.framelayout, fragment);
                                transaction.addToBackStack(null);
                                Bundle bundle = new Bundle();
                                bundle.putParcelable("URI", this.currentBitmap);
                                bundle.putInt("Erase", 0);
                                fragment.setArguments(bundle);
                                transaction.addToBackStack(null);
                                transaction.commit();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Hides the loading overlay once the fragment is
                                        // shown.
                                        ImageEditActivity.this.overlayLayout.setVisibility(View.GONE);
                                    }
                                }, 100);
                            } catch (Exception e6) {
                                try {
                                    e6.printStackTrace();
                                } catch (Exception e7) {
                                    e7.printStackTrace();
                                }
                            }
                        }
                        new Handler().postDelayed(new BusyResetRunnable(this), 1500);
                        break;
                    } else {
                        Toast.makeText(this, "please wait image not load, It has large size!", Toast.LENGTH_SHORT).show();
                        break;
                    }
                case R.id.LayoutGlitch:
                    showFragment(new GlitchEffectFragment());
                    break;
                case R.id.LayoutMagicBrush:
                    showFragment(new MagicBrushFragment());
                    break;
                case R.id.LayoutMosaic:
                    showFragment(new MosaicFragment());
                    break;
                case R.id.LayoutRDBCurve:
                    showFragment(new CurveFragment());
                    break;
                case R.id.LayoutSqureFit:
                    showFragment(new SquareFitFragment());
                    break;
                case R.id.LayoutSticker:
                    showFragment(new StickerFragment());
                    break;
                case R.id.LayoutText:
                    showFragment(new TextFragment());
                    break;
                default:
                    break;
            }
    }

    @Override
    public void onBitmapReady(final Bitmap bitmap, Boolean bool, Boolean bool2) {
        // The bitmap and both flags are handed unchanged to BitmapReadyRunnable on the UI thread,
        // so this callback may come from any thread.
        try {
            runOnUiThread(new BitmapReadyRunnable(this, bitmap, bool, bool2));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The language, read from the "Language" preferences under "name" with "en" as default, is
        // set before super.onCreate and setContentView, so any change is in place before the
        // layout is inflated.
        DpUtils.setAppLanguage(this, getSharedPreferences("Language", Context.MODE_PRIVATE).getString("name", "en"));
        super.onCreate(bundle);
        setContentView(R.layout.activity_imageedit);
        this.adHelper = new AdManager(this);
        // The banner is shown only when the network is up and the "other_1" preference equals "0";
        // a missing key reads as "" and so gets no banner.
        if (this.adHelper.isNetworkAvailable() && PreferenceManager.prefs.getString("other_1", "").equals("0")) {
            AdManager adManager = this.adHelper;
            adManager.showBannerAd((LinearLayout) findViewById(R.id.llbanner));
        }
        TextView cropTitle = findViewById(R.id.tvcroptital);
        TextView adjustTitle = findViewById(R.id.tvadjusttital);
        TextView effectTitle = findViewById(R.id.tveffecttitle);
        TextView filterTitle = findViewById(R.id.tvFiltertitle);
        TextView curveTitle = findViewById(R.id.tvcurvetitle);
        TextView glitchTitle = findViewById(R.id.tvglitchtitle);
        TextView eraseTitle = findViewById(R.id.tverasetitle);
        TextView textTitle = findViewById(R.id.tvtexttitle);
        TextView stickerTitle = findViewById(R.id.tvstickertitle);
        TextView magicBrushTitle = findViewById(R.id.tvmagicbrushtitle);
        TextView mosaicBrushTitle = findViewById(R.id.tvmosaicbrushtitle);
        TextView instaTitle = findViewById(R.id.tvinstatitle);
        TextView showButtonText = findViewById(R.id.tvshowbtn);
        // A TextView with marquee ellipsizing only scrolls while selected; each title is put in
        // that state here.
        cropTitle.setSelected(true);
        adjustTitle.setSelected(true);
        effectTitle.setSelected(true);
        filterTitle.setSelected(true);
        curveTitle.setSelected(true);
        glitchTitle.setSelected(true);
        eraseTitle.setSelected(true);
        textTitle.setSelected(true);
        stickerTitle.setSelected(true);
        magicBrushTitle.setSelected(true);
        mosaicBrushTitle.setSelected(true);
        instaTitle.setSelected(true);
        showButtonText.setSelected(true);
        if (this.touchObservers == null) {
            this.touchObservers = new ArrayList<>();
        }
        try {
            // Any bitmap left in the field is recycled and dropped before the views are set up and
            // a new image is loaded.
            Bitmap bitmap = this.currentBitmap;
            if (bitmap != null) {
                bitmap.recycle();
                this.currentBitmap = null;
                System.gc();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // initViews must come first: loadInitialImage reads mode and changes the views it
            // looks up.
            initViews();
            loadInitialImage();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // The superclass stores the state and the bundle is then cleared, so a recreated activity
        // gets an empty bundle and no saved view or fragment state.
        super.onSaveInstanceState(bundle);
        bundle.clear();
    }

    public final String getSaveDirectory() {
        // Builds the save folder path as a subfolder of Pictures on external storage; if that
        // throws, the subfolder is placed right under the storage root instead.
        try {
            StringBuilder sb = new StringBuilder();
            sb.append(Environment.getExternalStorageDirectory());
            sb.append(File.separator);
            sb.append("Pictures");
            sb.append(File.separator);
            sb.append("PixelCraft Studio");
            return sb.toString();
        } catch (Exception unused) {
            StringBuilder sb = new StringBuilder();
            sb.append(Environment.getExternalStorageDirectory());
            sb.append(File.separator);
            sb.append("PixelCraft Studio");
            return sb.toString();
        }
    }

    public void showProgress() {
        // Posted through runOnUiThread, so it may be called from any thread; ProgressShowTask does
        // the showing.
        try {
            runOnUiThread(new ProgressShowTask(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Undo is enabled only above index 0, since index 0 is the first state; redo is enabled only
     * while a later entry exists. Example: 3 entries at index 2 gives undo on and redo off; at
     * index 0 it is the other way round. Enabled buttons get colorPrimary, disabled ones gray.
     */
    public final void updateUndoRedoButtons() {
        try {
            if (this.historyIndex > 0) {
                this.undoImage.setColorFilter(getResources().getColor(R.color.colorPrimary));
                this.undoImage.setEnabled(true);
            } else {
                this.undoImage.setColorFilter(getResources().getColor(R.color.gray));
                this.undoImage.setEnabled(false);
            }
            if (this.historyIndex + 1 < this.history.size()) {
                this.redoImage.setColorFilter(getResources().getColor(R.color.colorPrimary));
                this.redoImage.setEnabled(true);
            } else {
                this.redoImage.setColorFilter(getResources().getColor(R.color.gray));
                this.redoImage.setEnabled(false);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads an image file off the main thread, showing progress before and hiding it after, then
     * hands the result to BitmapDisplayTask. The bitmap is null when loading threw.
     */
    public class LoadBitmapTask extends AsyncTask<Void, Void, Bitmap> {
        public final String filePath;
        /**
         * Lets code that only holds the task reach the outer activity.
         */
        public final ImageEditActivity activity = ImageEditActivity.this;

        public LoadBitmapTask(String filePath) {
            this.filePath = filePath;
        }

        @Override
        public void onPreExecute() {
            ImageEditActivity.this.showProgress();
        }

        @Override
        public Bitmap doInBackground(Void... voidArr) {
            try {
                return BitmapUtils.loadBitmap(ImageEditActivity.this, new File(this.filePath).getAbsolutePath());
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public void onPostExecute(final Bitmap bitmap) {
            ImageEditActivity.this.hideProgress();
            try {
                // onPostExecute already runs on the UI thread, so runOnUiThread runs
                // BitmapDisplayTask at once instead of queuing it.
                ImageEditActivity.this.runOnUiThread(new BitmapDisplayTask(this, bitmap));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Saves the current image and moves on to SaveShareActivity with the saved path as the intent
     * data. The background step does no work; the file is written in onPostExecute on the UI
     * thread, after progress has been shown.
     */
    public class SaveTask extends AsyncTask<Void, Void, String> {
        public SaveTask() {
        }

        @Override
        public void onPreExecute() {
            try {
                ImageEditActivity.this.showProgress();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public String doInBackground(Void... voidArr) {
            return "";
        }

        @Override
        public void onPostExecute(String result) {
            try {
                ImageEditActivity.this.savedPath = ImageEditActivity.saveBitmapToFile(ImageEditActivity.this);
                ImageEditActivity.this.hideProgress();
                // An empty path means saveBitmapToFile failed, so only a toast is shown and the
                // screen stays open.
                if (ImageEditActivity.this.savedPath.equals("")) {
                    Toast.makeText(ImageEditActivity.this, "Couldn't save photo, error", Toast.LENGTH_SHORT).show();
                } else if (ImageEditActivity.this.adHelper.isNetworkAvailable()) {
                    Intent intent = new Intent(ImageEditActivity.this, SaveShareActivity.class);
                    intent.setData(Uri.parse(ImageEditActivity.this.savedPath));
                    // With a network connection, the intent, request code 1025 and true are given
                    // to AdManager.showAd, and this activity does not finish here.
                    ImageEditActivity.this.adHelper.showAd(intent, 1025, true);
                } else {
                    Intent intent = new Intent(ImageEditActivity.this, SaveShareActivity.class);
                    intent.setData(Uri.parse(ImageEditActivity.this.savedPath));
                    // Without a network connection, SaveShareActivity is started directly and this
                    // activity finishes, so no result comes back here.
                    ImageEditActivity.this.startActivityForResult(intent, 1025);
                    ImageEditActivity.this.finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Set by an open tool to take over Back; onBackPressed calls it in place of the default
     * fragment pop.
     */
    public interface BackHandler {
        void handleBack();
    }

    /**
     * Receives every MotionEvent from dispatchTouchEvent before normal dispatch; it cannot stop
     * the event.
     */
    public interface TouchObserver {
        void onTouch(MotionEvent motionEvent);
    }
}
