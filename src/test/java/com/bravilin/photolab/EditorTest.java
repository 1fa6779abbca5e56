/*
 * Drives the photo editor activity under Robolectric from launch to exit. openEditor writes a
 * generated two-colour PNG into app storage, starts the activity on it, and holds background
 * loading until the view is laid out, so that the first history entry appears. Each test then
 * clicks bottom-bar tools, drives their fragments with synthetic touches, and checks the history
 * size and index, the shown bitmap and the bottom bar's visibility. The main looper is paused and
 * advanced by hand, so clicks are paired with idle or waitFor calls. These let posted work and
 * pool threads finish before anything is asserted.
 */
package com.bravilin.photolab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.bravilin.photolab.activity.ImageEditActivity;
import com.bravilin.photolab.imageeffect.colortone.ToneCurveView;
import com.bravilin.photolab.activity.SaveShareActivity;
import com.bravilin.photolab.photoeditor.R;
import com.bravilin.photolab.utils.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

/**
 * The single-photo editor as the picker opens it (URI = file path, MODE = "NULL"), offline so the
 * ad paths go straight on: loading, the tools of its bottom bar, undo/redo, save and leaving.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {
    /**
     * The editor opened anew for each test by setUp; tests read its package-visible fields
     * directly.
     */
    private ImageEditActivity activity;

    /**
     * Device state is set before openEditor builds the activity, so it is in place from the first
     * lifecycle call.
     */
    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ConfigurationInfo gles2 = new ConfigurationInfo();
        // reqGlEsVersion keeps the major version in the upper 16 bits and the minor in the lower,
        // so 0x20000 reports OpenGL ES 2.0 to anything that asks the activity manager.
        gles2.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gles2);
        // With no active network the connectivity manager reports the device offline.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        activity = openEditor(redBluePhoto());
    }

    /** 400x300, left half red, right half blue. */
    static Bitmap redBluePhoto() {
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        canvas.drawColor(Color.RED);
        Paint paint = new Paint();
        paint.setColor(Color.BLUE);
        // Covers x 200 to 400, so columns 0 to 199 stay red and 200 to 399 turn blue; tests sample
        // at a quarter and three quarters of the width to land in each half.
        canvas.drawRect(200, 0, 400, 300, paint);
        return photo;
    }

    /**
     * Opens the editor on the photo as the picker does. The photo's load is held until the screen is
     * laid out, as it is on a device; later tasks get a pool, so one that waits for GL output (never
     * coming here) holds up no other.
     */
    static ImageEditActivity openEditor(Bitmap photo) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The same file name is used on every call, so a second openEditor in one test overwrites
        // the first photo.
        File file = new File(context.getFilesDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the decoded pixels are exactly red and blue.
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(context, ImageEditActivity.class);
        // The URI extra carries a plain filesystem path, not a content URI.
        intent.putExtra("URI", file.getAbsolutePath());
        intent.putExtra("MODE", "NULL");
        List<Runnable> held = new ArrayList<>();
        // Every AsyncTask submitted while the activity is created is collected in held instead of
        // run, so the photo load cannot start before the view has a size.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        // setup() takes the activity through create, start, resume and visible.
        ImageEditActivity editor = Robolectric.buildActivity(ImageEditActivity.class, intent).setup().get();
        // Advancing the main looper by 100 ms runs the layout passes and posted runnables, which
        // gives imageControl the nonzero width asserted next.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(editor.imageControl.getWidth() > 0);
        // From here each AsyncTask gets a thread from a cached pool, so a task blocked forever
        // holds up no later one; the held tasks are then released onto it in order.
        ExecutorService pool = Executors.newCachedThreadPool();
        ShadowPausedAsyncTask.overrideExecutor(pool);
        held.forEach(pool::execute);
        // Polls at most 500 rounds of about 10 ms (roughly five seconds), idling the main looper
        // each time so that results posted back to it are delivered; it stops as soon as the first
        // entry exists.
        for (int i = 0; i < 500 && editor.history.size() < 1; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Exactly one entry, the opened photo, which the tests treat as index 0.
        assertEquals(1, editor.history.size());
        return editor;
    }

    /**
     * Polls like openEditor: at most 500 rounds, each running pending main-looper work and then
     * sleeping 10 ms so pool threads can progress; the final assert fails the test if the
     * condition never held.
     */
    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Moves the paused main looper's clock forward by millis, running every message due in that
     * span, delayed ones included.
     */
    private void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Clicks a bottom-bar tool and returns its fragment once it has taken the photo. */
    private Fragment openTool(int buttonId) {
        activity.findViewById(buttonId).performClick();
        // 400 ms covers the fragment transaction before the container is looked up.
        idle(400);
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.framelayout);
        assertNotNull(fragment);
        // The bottom bar stays hidden while a tool is open; assertToolClosed checks that it comes
        // back.
        assertEquals(View.GONE, activity.overlayLayout.getVisibility());
        // A further 1.5 s lets the tool finish taking the photo before the test touches it.
        idle(1500);
        return fragment;
    }

    private View toolView(Fragment fragment, int id) {
        // Needs the fragment's view to exist, which openTool's idling ensures.
        return fragment.getView().findViewById(id);
    }

    private void assertToolClosed() {
        // Idles first so that a pending fragment removal commits; after that the container must be
        // empty and the bottom bar visible again.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.framelayout));
        assertEquals(View.VISIBLE, activity.overlayLayout.getVisibility());
    }

    private static void press(View view, int action) {
        // Touches at (5, 5) in the view's own coordinates, with down time and event time both set
        // to now.
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 5, 5, 0));
    }

    /** A finger down and up on the slider where it shows the given progress. */
    private static void touchSlider(SeekBar slider, int progress) {
        // Maps progress 0 to 100 onto the track between the paddings; for example, width 500 with
        // 20 padding on each side and progress 45 gives x = 20 + 460 * 0.45 = 227.
        float x = slider.getPaddingLeft() + (slider.getWidth() - slider.getPaddingLeft() - slider.getPaddingRight()) * progress / 100f;
        long now = SystemClock.uptimeMillis();
        // Half the height keeps the touch inside the bar.
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, slider.getHeight() / 2f, 0));
        // Releases 50 ms later at the same x, with no move in between, so the bar settles on that
        // progress.
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, slider.getHeight() / 2f, 0));
    }

    private Dialog latestDialog() {
        // The most recently shown dialog; the asserts make sure the test clicks one that is still
        // on screen.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void opensPhotoFittedWithOneHistoryStepAndComparesWithOriginal() {
        // Index 0 is the opened photo, so undo and redo are both disabled below.
        assertEquals(0, activity.historyIndex);
        Bitmap shown = ((BitmapDrawable) activity.imageControl.getDrawable()).getBitmap();
        // The view shows currentBitmap itself, not another bitmap.
        assertSame(activity.currentBitmap, shown);
        // Fitted to the view: 4:3 kept, one side filling the view.
        assertEquals(400f / 300f, (float) shown.getWidth() / shown.getHeight(), 0.02f);
        // One side matching the view exactly shows that the photo was scaled to fit, not left at
        // 400x300; the 0.02 tolerance above allows for integer rounding of the scaled sides.
        assertTrue(shown.getWidth() == activity.imageControl.getWidth() || shown.getHeight() == activity.imageControl.getHeight());
        assertEquals(View.GONE, activity.progressView.getVisibility());
        assertFalse(activity.undoImage.isEnabled());
        assertFalse(activity.redoImage.isEnabled());

        View compare = activity.findViewById(R.id.ivOldImage);
        // Holding the compare button shows the original over the edit, and releasing it hides the
        // original again.
        press(compare, MotionEvent.ACTION_DOWN);
        assertEquals(View.VISIBLE, activity.oldImg.getVisibility());
        press(compare, MotionEvent.ACTION_UP);
        assertEquals(View.GONE, activity.oldImg.getVisibility());
    }

    @Test
    public void cropToSquareAppliesOneHistoryStep() throws Exception {
        Fragment crop = openTool(R.id.LayoutCrop);
        assertTrue(crop instanceof CropFragment);
        // The 1:1 option; its marker icon iv1_1 shows that it is selected.
        toolView(crop, R.id.ll1_1).performClick();
        assertEquals(View.VISIBLE, toolView(crop, R.id.iv1_1).getVisibility());
        toolView(crop, R.id.ivDone).performClick();
        // The cropped bitmap arrives on another thread, so the test waits for the second entry.
        waitFor(() -> activity.history.size() == 2);
        // A square result, whatever size the fitted photo had.
        assertEquals(activity.currentBitmap.getWidth(), activity.currentBitmap.getHeight());
        assertEquals(1, activity.historyIndex);
        assertTrue(activity.isModified);
        assertTrue(activity.undoImage.isEnabled());
        assertToolClosed();
        // The new history entry is what the editor view now shows.
        assertSame(activity.currentBitmap, ((BitmapDrawable) activity.imageControl.getDrawable()).getBitmap());
    }

    @Test
    public void cropBackAsksThenCancelKeepsAndDiscardReturnsUnchanged() {
        Bitmap before = activity.currentBitmap;
        Fragment crop = openTool(R.id.LayoutCrop);
        // Back inside the crop tool opens a confirmation; Cancel leaves the same fragment in the
        // container.
        toolView(crop, R.id.ImageBack).performClick();
        latestDialog().findViewById(R.id.tvCancel).performClick();
        assertSame(crop, activity.getSupportFragmentManager().findFragmentById(R.id.framelayout));
        // Back from the activity reaches the same confirmation, and Discard closes the tool
        // without adding an entry.
        activity.onBackPressed();
        latestDialog().findViewById(R.id.tvDiscard).performClick();
        assertToolClosed();
        assertEquals(1, activity.history.size());
        assertEquals(before.getWidth(), activity.currentBitmap.getWidth());
    }

    @Test
    public void adjustModesSliderAndDone() {
        Fragment adjust = openTool(R.id.LayoutAdjust);
        AdjustFragment fragment = (AdjustFragment) adjust;
        // The tool's preview is filled from the editor's photo.
        assertNotNull(((BitmapDrawable) fragment.mainImage.getDrawable()).getBitmap());
        toolView(adjust, R.id.llChangeContrast).performClick();
        // Contrast is mode 2 in the fragment's numbering, and only its icon is visible.
        assertEquals(2, fragment.selectedMode);
        assertEquals(View.VISIBLE, fragment.contrastIcon.getVisibility());
        assertEquals(View.GONE, fragment.exposureIcon.getVisibility());
        assertEquals("Contrast", ((TextView) toolView(adjust, R.id.tvSlider)).getText().toString());
        // Release at 45 stores level 5 and shows the mode's dot; the filter then goes to GPUImage.
        SeekBar slider = (SeekBar) toolView(adjust, R.id.sbSlider);
        // touchSlider places the touch by fraction of the track, so the bar lands on exactly 45.
        touchSlider(slider, 45);
        assertEquals(45, slider.getProgress());
        assertEquals(5, fragment.contrastLevel);
        assertEquals(View.VISIBLE, fragment.contrastDot.getVisibility());
        // Away to Exposure and back: the slider stands at 45 again, and a touch there keeps level 5.
        toolView(adjust, R.id.llChangeExposure).performClick();
        toolView(adjust, R.id.llChangeContrast).performClick();
        assertEquals(45, slider.getProgress());
        touchSlider(slider, slider.getProgress());
        assertEquals(5, fragment.contrastLevel);
        assertEquals(View.VISIBLE, fragment.contrastDot.getVisibility());
        toolView(adjust, R.id.ivDone).performClick();
        // Done's work is posted, so the looper is idled before history is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, activity.history.size());
        assertToolClosed();
    }

    @Test
    public void adjustBackWithoutChangesLeavesAtOnce() {
        Fragment adjust = openTool(R.id.LayoutAdjust);
        // With nothing changed, back closes at once: no dialog and no new entry.
        toolView(adjust, R.id.ImageBack).performClick();
        assertToolClosed();
        assertEquals(1, activity.history.size());
    }

    @Test
    public void curvesPointDraggedThenDoneAddsAStepAndBackWithoutChangesLeaves() {
        Fragment curves = openTool(R.id.LayoutRDBCurve);
        // The first open is closed unchanged with back, and then the tool is opened again.
        toolView(curves, R.id.ImageBack).performClick();
        assertToolClosed();
        curves = openTool(R.id.LayoutRDBCurve);
        ToneCurveView curveView = (ToneCurveView) toolView(curves, R.id.toneCurveView);
        // Kept so the test can check that the drag replaces the preview with a new bitmap.
        Bitmap preview = ((BitmapDrawable) ((CurveFragment) curves).previewImage.getDrawable()).getBitmap();
        float x = curveView.getWidth() / 2f;
        long now = SystemClock.uptimeMillis();
        // Down at the centre, dragged up to a quarter of the height, then released; curves[3] then
        // holds three points.
        curveView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, curveView.getHeight() / 2f, 0));
        curveView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, x, curveView.getHeight() / 4f, 0));
        curveView.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x, curveView.getHeight() / 4f, 0));
        assertEquals(3, curveView.curves[3].getPointCount());
        assertNotSame(preview, ((BitmapDrawable) ((CurveFragment) curves).previewImage.getDrawable()).getBitmap());
        toolView(curves, R.id.ivDone).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, activity.history.size());
        assertToolClosed();
    }

    @Test
    public void toneCurveLookupFollowsItsPoints() {
        CurveData curve = new CurveData();
        // Points are (x, y) with y measured downward, so (0, 1) is the dark end and (1, 0) the
        // bright end; with only these two, the lookup is a straight line from 0 to 1.
        curve.addPoint(new CurvePoint(0, 1));
        curve.addPoint(new CurvePoint(1, 0));
        float[] identity = curve.getLookup();
        assertEquals(0f, identity[0], 1e-4f);
        // Entry 128 of 256 maps to 128 / 255, about 0.502.
        assertEquals(128 / 255f, identity[128], 1e-3f);
        assertEquals(1f, identity[255], 1e-4f);
        // Lifting the middle (y is downward) brightens the mid tones.
        assertEquals(1, curve.addPoint(new CurvePoint(0.5f, 0.25f)));
        // A y of 0.25 measured downward is an output of 0.75, so entry 128 rises from about 0.50
        // to 0.75.
        assertEquals(0.75f, curve.getLookup()[128], 0.01f);
    }

    @Test
    public void effectThumbnailsAndDone() {
        Fragment effect = openTool(R.id.LayoutEffect);
        EffectFragment fragment = (EffectFragment) effect;
        RecyclerView list = (RecyclerView) toolView(effect, R.id.rvSelect);
        // The list is measured and laid out by hand before its view holders are read.
        waitForLayout(list);
        assertEquals(3, list.getAdapter().getItemCount());
        // Position 1 is the second entry, whose asset name is checked next.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("effects/thumb_effect_00002.jpg", fragment.currentEffectName);
        assertTrue(fragment.hasChanges);
        toolView(effect, R.id.ivDone).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, activity.history.size());
        assertToolClosed();
    }

    private void waitForLayout(RecyclerView list) {
        // Measures and lays out the list at 480x72 up to 20 times, idling 50 ms between tries,
        // until an adapter is set and at least one child is bound; the final assert fails
        // otherwise.
        for (int i = 0; i < 20 && (list.getAdapter() == null || list.getChildCount() == 0); i++) {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(72, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 72);
            idle(50);
        }
        assertTrue(list.getChildCount() > 0);
    }

    @Test
    public void namedFilterPreviewDiscardAndDone() {
        Fragment effects = openTool(R.id.LayoutEffects);
        EffectsFragment fragment = (EffectsFragment) effects;
        RecyclerView list = (RecyclerView) toolView(effects, R.id.rvFilter);
        waitForLayout(list);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The adapter records the highlighted position.
        assertEquals(1, fragment.filterAdapter.selectedPosition);
        // A filter was picked, so back asks; Cancel keeps the tool.
        activity.onBackPressed();
        latestDialog().findViewById(R.id.tvCancel).performClick();
        // Done after a cancelled back still applies the chosen filter.
        toolView(effects, R.id.ivDone).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, activity.history.size());
        assertToolClosed();
    }

    @Test
    public void undoRedoStepThroughHistoryWithinBounds() {
        // A copy keeps the opened photo's size for the comparison after undo.
        Bitmap original = activity.currentBitmap.copy(Bitmap.Config.ARGB_8888, false);
        Bitmap edited = Bitmap.createBitmap(50, 60, Bitmap.Config.ARGB_8888);
        // Hands a result straight to the editor as a tool does, which adds the entry at index 1.
        activity.onBitmapReady(edited, false, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, activity.history.size());
        assertTrue(activity.undoImage.isEnabled());
        assertFalse(activity.redoImage.isEnabled());

        // Undo moves the index back to 0, shows that bitmap, disables undo and enables redo.
        activity.undoImage.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, activity.historyIndex);
        assertEquals(original.getWidth(), activity.currentBitmap.getWidth());
        assertSame(activity.currentBitmap, ((BitmapDrawable) activity.imageControl.getDrawable()).getBitmap());
        assertFalse(activity.undoImage.isEnabled());
        assertTrue(activity.redoImage.isEnabled());

        activity.redoImage.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.historyIndex);
        // 50 is edited's width, so redo restores that bitmap at the size it was given.
        assertEquals(50, activity.currentBitmap.getWidth());
        assertFalse(activity.redoImage.isEnabled());
    }

    @Test
    public void saveWritesFileAddsToGalleryAndOpensShareScreen() throws Exception {
        int width = activity.currentBitmap.getWidth();
        activity.findViewById(R.id.ImgSave).performClick();
        // Saving ends by finishing the editor, so the test waits for that before it reads
        // savedPath.
        waitFor(() -> activity.isFinishing());
        File saved = new File(activity.savedPath);
        // The file goes into a fixed folder under Pictures.
        assertTrue(saved.getParent().endsWith("Pictures/PixelCraft Studio"));
        // Decoding with options fills outMimeType from the file's actual content.
        BitmapFactory.Options options = new BitmapFactory.Options();
        try (FileInputStream in = new FileInputStream(saved)) {
            assertEquals(width, BitmapFactory.decodeStream(in, null, options).getWidth());
        }
        // The content is what the .jpg name and the gallery row's type say.
        assertTrue(saved.getName().endsWith(".jpg"));
        assertEquals("image/jpeg", options.outMimeType);
        // The first insert into the content resolver is the gallery row; its type and path must
        // match the file.
        assertEquals("image/jpeg", shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getContentValues().getAsString("mime_type"));
        assertEquals(saved.getPath(), shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getContentValues().getAsString("_data"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaveShareActivity.class.getName(), started.getComponent().getClassName());
        // The share screen gets the saved path as its data.
        assertEquals(saved.getPath(), started.getData().toString());
    }

    @Test
    public void toolButtonsWithoutAToolLeaveTheEditorAsItIs() {
        // Registered in initViews but with no tool behind them (hidden in the layout).
        int[] buttons = {R.id.llCutout, R.id.llFlip, R.id.llEffectNew, R.id.llBackground, R.id.llNeonEffect,
                R.id.llSnepText, R.id.llMirror, R.id.llPixel, R.id.llSplash, R.id.llBlur};
        // Each click is followed by 400 ms, the same time openTool allows before it looks for a
        // fragment.
        for (int id : buttons) {
            activity.findViewById(id).performClick();
            idle(400);
        }
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.framelayout));
        assertFalse(activity.isFinishing());
        assertEquals(1, activity.history.size());
        // The bottom bar still opens a real tool afterwards.
        assertNotNull(openTool(R.id.LayoutAdjust));
    }

    @Test
    public void leavingWithoutEditsClosesAtOnce() {
        activity.findViewById(R.id.ImageBack).performClick();
        // With only the opened photo in history, back finishes at once.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void leavingWithUnsavedEditsAsksFirst() {
        // Creates an unsaved edit without going through a tool.
        activity.onBitmapReady(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888), false, false);
        shadowOf(Looper.getMainLooper()).idle();
        activity.onBackPressed();
        Dialog dialog = latestDialog();
        // The editor stays open while the dialog shows.
        assertFalse(activity.isFinishing());
        dialog.findViewById(R.id.tvCancel).performClick();
        // Cancel dismisses the dialog and keeps the editor open.
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        // Discard finishes the editor.
        latestDialog().findViewById(R.id.tvDiscard).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void saveWithAdsOnWaitsOnTheAdDialogThenOpensShareScreenWhenNoAdFills() throws Exception {
        // A connected Wi-Fi network and the ad preference turn the ad path on for this test only;
        // setUp had left the device offline.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        PreferenceManager.prefsEditor.putString("ad_setting", "google").commit();
        activity.findViewById(R.id.ImgSave).performClick();
        // The save still ends by finishing the editor after the ad attempts give no ad.
        waitFor(() -> activity.isFinishing());
        // The ad dialog was shown while the networks were tried, and closed before leaving.
        assertTrue(ShadowDialog.getShownDialogs().contains(activity.adHelper.adDialog));
        assertFalse(activity.adHelper.adDialog.isShowing());
        // On this path the share screen is started for a result, so the test reads the for-result
        // queue.
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SaveShareActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(activity.savedPath, started.getData().toString());
        // The saved file has content.
        assertTrue(new File(activity.savedPath).length() > 0);
    }
}
