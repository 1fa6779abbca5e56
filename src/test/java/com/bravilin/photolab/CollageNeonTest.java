/*
 * Drives the collage picker, the collage editor and the neon editor as built activities, using
 * JPEGs written under the app's external files folder and registered with
 * `HomeScreensTest.FakeMedia`. `setUp` registers that provider and clears the active network
 * before each test, and single tests turn the network back on where they need it. The helpers move
 * the main looper forward and feed clicks and touches: `click` for RecyclerView rows, `tap` and
 * `touch` for raw pointer events. `idleUntil` handles work finished by AsyncTasks. Results are
 * read from the activities' and views' own fields, and from started intents, toasts and dialogs on
 * the shadows.
 */
package com.bravilin.photolab;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bravilin.photolab.activity.ClgImageSelectionActivity;
import com.bravilin.photolab.activity.SaveShareActivity;
import com.bravilin.photolab.neon.NeonEditActivity;
import com.bravilin.photolab.photoeditor.R;
import com.bravilin.photolab.uiview.CollationActivity;
import com.bravilin.photolab.uiview.collage.CllgView;
import com.bravilin.photolab.uiview.collage.PuzzlePiece;
import com.bravilin.photolab.uiview.crop.CropView;
import com.bravilin.photolab.utils.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/** Collage picker, collage editor and neon editor, driven through their views. */
@RunWith(RobolectricTestRunner.class)
public class CollageNeonTest {
    private static final String WRITE = "android.permission.WRITE_EXTERNAL_STORAGE";
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Registered under the authority "media", which is where the screens query for photos.
        Robolectric.setupContentProvider(HomeScreensTest.FakeMedia.class, "media");
        // Offline, the save tasks open the share screen directly.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /**
     * Writes a 160×120 JPEG of one colour into a "Trip" folder, registers it with its modified
     * time, and returns the absolute path. All photos share that folder, so the picker shows one
     * folder. The crop test relies on the 160×120 size.
     */
    private String photo(String name, int color) throws Exception {
        File dir = new File(app.getExternalFilesDir(null), "Trip");
        dir.mkdirs();
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        HomeScreensTest.FakeMedia.add(file, file.lastModified());
        return file.getAbsolutePath();
    }

    /** Runs the main looper (and lets AsyncTasks finish) until done holds. */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Each round advances 50 ms of looper time and sleeps 20 ms so AsyncTask threads can
        // finish. After 250 rounds (12.5 s of looper time) the assertion fails instead of the test
        // hanging.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Idles first so pending adapter updates create the holder. An unlaid position gives a null
     * holder, and `.itemView` then throws. Idles again so work posted by the click runs before the
     * caller checks.
     */
    private static void click(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search that returns the first CropView in the tree, or null if there is none.
     */
    private static CropView findCropView(View view) {
        if (view instanceof CropView) return (CropView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                CropView found = findCropView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Dispatches DOWN and then UP 50 ms apart at one point, which makes a tap. It then idles so
     * callbacks posted by the view run before the caller checks.
     */
    private static void tap(CllgView view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A touch of one or two fingers, given as x0, y0[, x1, y1], dispatched to the view. */
    static void touch(View view, int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xy[2 * i];
            at[i].y = xy[2 * i + 1];
        }
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, n, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /**
     * Returns each piece's bitmap in piece order. Every piece must hold a BitmapDrawable, or the
     * cast throws.
     */
    private static Bitmap[] photos(CllgView view) {
        return view.getPuzzlePieces().stream().map(p -> ((BitmapDrawable) p.drawable).getBitmap()).toArray(Bitmap[]::new);
    }

    @Test
    public void pickerAsksForStorageThenPicksWithinLimitsAndOpensCollage() throws Exception {
        photo("a.jpg", Color.RED);
        photo("b.jpg", Color.GREEN);
        photo("c.jpg", Color.BLUE);
        // MAX_IMAGE and MIN_IMAGE are both 2, so exactly two photos are needed.
        Intent intent = new Intent(app, ClgImageSelectionActivity.class).putExtra("MAX_IMAGE", 2).putExtra("MIN_IMAGE", 2);
        ClgImageSelectionActivity activity = Robolectric.buildActivity(ClgImageSelectionActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // The prompt uses request code 100, and the same code is passed back in the result below.
        assertEquals(100, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Removes the prompt's intent so the later `getNextStartedActivity` checks see only what
        // the picker itself starts.
        shadowOf(activity).getNextStartedActivity(); // the permission prompt

        shadowOf(app).grantPermissions(WRITE);
        // The shadow grant makes the permission check pass. The result callback then loads the
        // grid and folder lists.
        activity.onRequestPermissionsResult(100, new String[]{WRITE}, new int[]{PackageManager.PERMISSION_GRANTED});
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        assertEquals(4, grid.getAdapter().getItemCount()); // camera tile + 3 photos
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.rvFolder)).getAdapter().getItemCount());

        // One photo is fewer than MIN_IMAGE, so Done shows a toast and starts nothing.
        click(grid, 1);
        activity.findViewById(R.id.btnDone).performClick();
        assertEquals("Please select at lease 2 images", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        click(grid, 2);
        click(grid, 3); // past MAX_IMAGE: refused
        assertEquals(2, activity.selectedImages.size());
        assertEquals("2 Images", ((TextView) activity.findViewById(R.id.txtTotalImage)).getText().toString());

        activity.findViewById(R.id.btnDone).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CollationActivity.class.getName(), next.getComponent().getClassName());
        // The paths come back in click order, matching the `images` entries at the clicked
        // positions 1 and 2.
        assertEquals(Arrays.asList(activity.images.get(1).path, activity.images.get(2).path), next.getStringArrayListExtra("DATA_RESULT"));

        // The collage saves (online, no ad fills) and finishes; its result closes this picker too.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        PreferenceManager.prefsEditor.putString("ad_setting", "google").commit();
        // The editor is built from the picker's own intent. Photos load in the background, hence
        // the wait for two pieces.
        CollationActivity collage = Robolectric.buildActivity(CollationActivity.class, next).setup().get();
        idleUntil(() -> collage.puzzleView.getPuzzlePieces().size() == 2);
        collage.saveButton.performClick();
        idleUntil(collage::isFinishing);
        // Passing the editor's result code and intent back to the picker under the same request
        // intent is what makes the picker finish with RESULT_OK.
        shadowOf(activity).receiveResult(next, shadowOf(collage).getResultCode(), shadowOf(collage).getResultIntent());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    /**
     * Opens the editor on three photos and waits until all three pieces load. The chosen layout
     * must have three areas.
     */
    private CollationActivity openCollage() throws Exception {
        ArrayList<String> paths = new ArrayList<>(Arrays.asList(photo("a.jpg", Color.RED), photo("b.jpg", Color.GREEN), photo("c.jpg", Color.BLUE)));
        Intent intent = new Intent(app, CollationActivity.class).putStringArrayListExtra("DATA_RESULT", paths);
        CollationActivity activity = Robolectric.buildActivity(CollationActivity.class, intent).setup().get();
        idleUntil(() -> activity.puzzleView.getPuzzlePieces().size() == 3);
        assertEquals(3, activity.puzzleView.puzzleLayout.getAreaCount());
        return activity;
    }

    @Test
    public void collageChangesLayoutBorderRatioAndAddsStickerTextBackground() throws Exception {
        CollationActivity activity = openCollage();
        CllgView view = activity.puzzleView;
        RecyclerView tools = activity.findViewById(R.id.rvConstraintTools);

        // Tool positions used below: 0 Layout, 1 Border, 2 Ratio, 3 Filter, 4 Sticker, 5 Text, 6
        // Background.
        click(tools, 0); // Layout
        PuzzleLayout first = view.puzzleLayout;
        // Choosing another layout replaces the layout object but keeps all three photos. Saving
        // stores that layout as `currentLayout`.
        click(activity.puzzleList, 1);
        assertNotSame(first, view.puzzleLayout);
        assertEquals(3, view.getPuzzlePieces().size());
        activity.findViewById(R.id.imgSaveLayout).performClick();
        assertSame(view.puzzleLayout, activity.currentLayout);

        click(tools, 1); // Border: x restores the spacing
        // A progress of 20 gives a padding of 20 here. Closing the tool puts back the padding the
        // collage had before, which is 6.
        activity.borderSeekBar.setProgress(20);
        assertEquals(20f, view.getPiecePadding(), 0f);
        activity.findViewById(R.id.imgCloseLayout).performClick();
        assertEquals(6f, view.getPiecePadding(), 0f);

        click(tools, 2); // Ratio 3:4
        // Row 2 is 3:4, so width divided by height comes to 0.75. Saving stores the ratio, whose
        // width is 3.
        click(activity.radioLayout, 2);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        assertEquals(0.75f, params.width / (float) params.height, 0.01f);
        activity.findViewById(R.id.imgSaveLayout).performClick();
        assertEquals(3, activity.aspectRatio.width);

        click(tools, 4); // Sticker from the first page
        ViewPager pager = activity.findViewById(R.id.sticker_viewpaper);
        // The sticker pager's first page holds a RecyclerView with id rv. Row 0 adds one sticker
        // to the collage.
        click((RecyclerView) pager.getChildAt(0).findViewById(R.id.rv), 0);
        assertEquals(1, view.getStickers().size());
        activity.findViewById(R.id.imgSaveSticker).performClick();

        click(tools, 5); // Text through its dialog
        // The text tool opens this dialog fragment under the tag "TextEditorDialogFragment". Done
        // turns the typed text into the second sticker.
        StickerDialogFragment dialog = (StickerDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("TextEditorDialogFragment");
        dialog.editText.setText("Hello");
        dialog.getView().findViewById(R.id.text_done).performClick();
        assertEquals("Hello", ((TextSticker) view.getStickers().get(1)).textData.text);
        activity.findViewById(R.id.imgSaveText).performClick();
        assertEquals(2, view.getStickers().size());

        click(tools, 6); // Background colour
        // Colour row 2 maps to entry 2 of `getPrimaryColors`, and saving applies it as a
        // ColorDrawable background.
        click(activity.colorList, 2);
        activity.findViewById(R.id.imgSaveBackground).performClick();
        assertEquals(activity.backgroundOption.colorId, ((ColorDrawable) view.getBackground()).getColor());
        assertEquals(Color.parseColor(DpUtils.getPrimaryColors().get(2)), activity.backgroundOption.colorId);
    }

    @Test
    public void collageFilterAppliesToEveryPhotoDoneKeepsItCancelRestoresThem() throws Exception {
        CollationActivity activity = openCollage();
        RecyclerView tools = activity.findViewById(R.id.rvConstraintTools);
        Bitmap[] originals = photos(activity.puzzleView);
        Bitmap[] filtered = null;
        // The first round closes the filter tool and the second saves. Each round waits for the
        // filter list's adapter to be replaced before choosing row 3. It then waits until no piece
        // still holds an original bitmap.
        for (int close : new int[]{R.id.imgCloseFilter, R.id.imgSaveFilter}) {
            RecyclerView.Adapter<?> old = activity.filterList.getAdapter();
            click(tools, 3); // Filter, then "Mono": the CGE stand-in hands each photo back as a new, unfiltered bitmap
            idleUntil(() -> activity.filterList.getAdapter() != old);
            click(activity.filterList, 3);
            idleUntil(() -> Arrays.stream(photos(activity.puzzleView)).noneMatch(Arrays.asList(originals)::contains));
            filtered = photos(activity.puzzleView);
            activity.findViewById(close).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Closing must put back the original bitmaps, compared element by element with equals.
            if (close == R.id.imgCloseFilter) assertArrayEquals(originals, photos(activity.puzzleView));
        }
        // After saving, the pieces keep the bitmaps of the second round's filter.
        assertArrayEquals(filtered, photos(activity.puzzleView));
        assertEquals(EditMode.NONE, activity.editMode);
    }

    @Test
    public void collageCropsSelectedPieceAndSavesToShareScreen() throws Exception {
        CollationActivity activity = openCollage();
        CllgView view = activity.puzzleView;
        PuzzlePiece piece = view.getPuzzlePieces().get(0);
        RectF area = new RectF(piece.area.getLeft(), piece.area.getTop(), piece.area.getRight(), piece.area.getBottom());
        // A tap at the centre of piece 0's area selects it, which switches the editor to piece
        // mode.
        tap(view, area.centerX(), area.centerY());
        assertEquals(EditMode.PIECE, activity.editMode);

        click(activity.pieceControlList, 1); // Crop: drag the frame's top-left corner a quarter inwards
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        CropView crop = findCropView(dialog.getWindow().getDecorView());
        // The 160×120 photo is fitted inside the crop view at this scale and centred, so (left,
        // top) is the photo's top-left corner on screen. Moving that corner by 40·scale and
        // 30·scale moves it a quarter of the way into the photo.
        float scale = Math.min(crop.getWidth() / 160f, crop.getHeight() / 120f);
        float left = (crop.getWidth() - 160 * scale) / 2f, top = (crop.getHeight() - 120 * scale) / 2f;
        long t = SystemClock.uptimeMillis();
        crop.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, left, top, 0));
        crop.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, left + 40 * scale, top + 30 * scale, 0));
        crop.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, left + 40 * scale, top + 30 * scale, 0));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap cropped = ((BitmapDrawable) piece.drawable).getBitmap();
        // 160 − 40 = 120 and 120 − 30 = 90, measured in the photo's own pixels.
        assertEquals(120, cropped.getWidth());
        assertEquals(90, cropped.getHeight());
        // In piece mode, back only leaves the mode and shows no exit dialog.
        activity.onBackPressed();
        assertEquals(EditMode.NONE, activity.editMode);

        // `setUp` left the device offline, so the save opens the share screen directly. The saved
        // file sits in the album folder named in the assertion.
        activity.saveButton.performClick();
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaveShareActivity.class.getName(), next.getComponent().getClassName());
        File saved = new File(next.getData().getPath());
        assertTrue(saved.getParentFile().getName().equals("PixelCraft Studio") && saved.length() > 0);
    }

    @Test
    public void collageSaveThatCannotWriteStaysWithToast() throws Exception {
        CollationActivity activity = openCollage();
        File pictures = new File(Environment.getExternalStorageDirectory(), "Pictures");
        pictures.mkdirs();
        // A plain file at the album folder's path keeps the folder from being created, so the save
        // fails.
        assertTrue(new File(pictures, "PixelCraft Studio").createNewFile()); // a file where the album folder goes
        activity.saveButton.performClick();
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Couldn't save photo, error", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // After the failure, the save button can be clicked again and the editor stays open.
        assertTrue(activity.saveButton.isClickable());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void neonShowsPhotoPutsSpiralAroundItAndSaves() throws Exception {
        // The photo path goes in the "URI" extra, and the photo loads in the background.
        String path = photo("n.jpg", Color.MAGENTA);
        Intent intent = new Intent(app, NeonEditActivity.class).putExtra("URI", path);
        NeonEditActivity activity = Robolectric.buildActivity(NeonEditActivity.class, intent).setup().get();
        idleUntil(() -> activity.mainImageView.getDrawable() != null);

        RecyclerView spirals = activity.findViewById(R.id.recycler_sticker);
        assertEquals(4, spirals.getAdapter().getItemCount()); // "none" + 3 spirals
        click(spirals, 1);
        assertNotNull(activity.backView.getDrawable());
        // `frontView` is static on NeonEditActivity, so it is read through the class.
        assertNotNull(NeonEditActivity.frontView.getDrawable());
        ((SeekBar) activity.findViewById(R.id.sbFrameOpacity)).setProgress(50);
        assertEquals(0.5f, activity.backView.getAlpha(), 0.01f);

        // Pinch from 100 to 200 px in four moves, then turn a quarter in three, about the layers' middle.
        View layers = activity.findViewById(R.id.mContentRootView);
        // Steps 1–4 spread the fingers to half-distances 62.5, 75, 87.5 and 100 at angle 0, so the
        // 100 px span becomes 200 px (scale 2). Steps 5–7 keep 100 and turn 30°, 60° and 90°
        // (rotation 90).
        float cx = layers.getWidth() / 2f, cy = layers.getHeight() / 2f;
        touch(layers, MotionEvent.ACTION_DOWN, cx - 50, cy);
        // The second finger's DOWN carries pointer index 1 in the action's index bits.
        touch(layers, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, cx - 50, cy, cx + 50, cy);
        for (int step = 1; step <= 7; step++) {
            double r = 50 + 12.5 * Math.min(step, 4), a = Math.toRadians(30 * Math.max(step - 4, 0));
            float dx = (float) (r * Math.cos(a)), dy = (float) (r * Math.sin(a));
            touch(layers, MotionEvent.ACTION_MOVE, cx - dx, cy - dy, cx + dx, cy + dy);
        }
        for (View layer : new View[]{activity.backView, NeonEditActivity.frontView}) {
            // The pinch and the turn apply to both layers alike.
            assertEquals(2f, layer.getScaleX(), 0.01f);
            assertEquals(90f, layer.getRotation(), 0.5f);
        }

        activity.findViewById(R.id.tv_applay).performClick();
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaveShareActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(new File(next.getData().getPath()).exists());
    }

    @Test
    public void neonSaveKeepsTheLayersAsTheyWereWhenTapped() throws Exception {
        Intent intent = new Intent(app, NeonEditActivity.class).putExtra("URI", photo("n.jpg", Color.MAGENTA));
        NeonEditActivity activity = Robolectric.buildActivity(NeonEditActivity.class, intent).setup().get();
        idleUntil(() -> activity.mainImageView.getDrawable() != null);
        RecyclerView spirals = activity.findViewById(R.id.recycler_sticker);
        click(spirals, 1);
        View layers = activity.findViewById(R.id.mContentRootView);
        // Snapshot of the layers as shown at the moment Save is tapped.
        Bitmap shown = Bitmap.createBitmap(layers.getWidth(), layers.getHeight(), Bitmap.Config.ARGB_8888);
        layers.draw(new Canvas(shown));

        // The save's background work gets to run only after the user has taken the spiral off again.
        ArrayList<Runnable> work = new ArrayList<>();
        // The executor only collects tasks, so the save's background work waits until it is run by
        // hand. Only the first collected task is run.
        ShadowPausedAsyncTask.overrideExecutor(work::add);
        activity.findViewById(R.id.tv_applay).performClick();
        // Row 0 removes the spiral before the background work runs.
        click(spirals, 0);
        // The collected task runs on its own thread and is joined. `idleUntil` then lets the work
        // posted to the main looper start the share screen.
        Thread worker = new Thread(work.get(0));
        worker.start();
        worker.join();
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Bitmap saved = BitmapFactory.decodeFile(shadowOf(activity).getNextStartedActivity().getData().getPath());
        // The saved image must equal the snapshot taken at the tap, not the layers as they are
        // after the spiral was removed.
        assertTrue(saved.sameAs(shown));
    }

    @Test
    public void collageBackAsksFirstThenCancelStaysDiscardLeavesWhileNeonBackLeavesAtOnce() throws Exception {
        CollationActivity collage = openCollage();
        // Back opens a confirmation dialog. Cancel closes it and the editor stays open.
        collage.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tvCancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(collage.isFinishing());
        collage.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        // Discard closes the dialog and finishes the editor.
        dialog.findViewById(R.id.tvDiscard).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(collage.isFinishing());

        Intent intent = new Intent(app, NeonEditActivity.class).putExtra("URI", photo("n.jpg", Color.MAGENTA));
        NeonEditActivity neon = Robolectric.buildActivity(NeonEditActivity.class, intent).setup().get();
        // The neon editor's back button finishes it without asking.
        neon.findViewById(R.id.iv_back).performClick();
        assertTrue(neon.isFinishing());
    }
}
