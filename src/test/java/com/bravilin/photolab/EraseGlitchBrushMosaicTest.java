/*
 * Tests the erase, glitch, magic brush and mosaic tools of the editor under Robolectric. Each test
 * opens the editor through EditorTest.openEditor, clicks a bottom-bar button and drives the tool
 * fragment with synthetic strokes and clicks. It then checks either the tool's own state (undo
 * stacks, stroke lists, slider-driven settings) or the editor's history and resulting bitmap after
 * Done or Save. Pixel checks sample every second row and column through countPixels. Pinch touches
 * are sent through CollageNeonTest.touch, and the main looper is advanced by hand throughout.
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
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.bravilin.photolab.activity.ImageEditActivity;
import com.bravilin.photolab.photoeditor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Erase, glitch, magic brush and mosaic, each opened from the editor's bottom bar on a photo that
 * is red on the left half and blue on the right, as the picker opens it; offline.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EraseGlitchBrushMosaicTest {
    /**
     * Some tests replace this with a second editor opened on a portrait photo.
     */
    private ImageEditActivity activity;

    /**
     * The same device state as EditorTest.setUp, OpenGL ES 2.0 and no network, set before the
     * editor is built.
     */
    @Before
    public void openEditor() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ConfigurationInfo gles2 = new ConfigurationInfo();
        gles2.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gles2);
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        activity = EditorTest.openEditor(EditorTest.redBluePhoto());
    }

    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Unlike EditorTest's waitFor, each round moves the looper clock forward 10 ms and sleeps
        // 5 ms, so delayed messages also come due; at most 500 rounds.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
        }
        assertTrue(condition.getAsBoolean());
    }

    private void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private Fragment openTool(int buttonId) {
        activity.findViewById(buttonId).performClick();
        // One 2 s idle covers the fragment transaction and the tool's load before the container is
        // read.
        idle(2000);
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.framelayout);
        assertNotNull(fragment);
        assertEquals(View.GONE, activity.overlayLayout.getVisibility());
        return fragment;
    }

    private static void click(Fragment fragment, int id) {
        fragment.getView().findViewById(id).performClick();
    }

    /** A finger stroke from (x0,y0) to (x1,y1) on the view, in its own coordinates. */
    private void stroke(View view, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 11, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    private static int countPixels(Bitmap bitmap, java.util.function.IntPredicate test) {
        int count = 0;
        // Only even rows and columns are tested, about a quarter of the pixels, so results are
        // compared with zero, not taken as exact counts.
        for (int y = 0; y < bitmap.getHeight(); y += 2) {
            for (int x = 0; x < bitmap.getWidth(); x += 2) {
                if (test.test(bitmap.getPixel(x, y))) {
                    count++;
                }
            }
        }
        return count;
    }

    private void discardThroughDialog() {
        // The tool must raise the dialog on back; after Discard the container is empty, the bottom
        // bar is back, and history holds only the opened photo.
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tvDiscard).performClick();
        idle(100);
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.framelayout));
        assertEquals(View.VISIBLE, activity.overlayLayout.getVisibility());
        assertEquals(1, activity.history.size());
    }

    private void waitForLayout(RecyclerView list) {
        // The same idea as EditorTest's waitForLayout, at 600x96, without waiting for the adapter.
        for (int i = 0; i < 20 && list.getChildCount() == 0; i++) {
            list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(96, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 600, 96);
            idle(50);
        }
        assertTrue(list.getChildCount() > 0);
    }

    private EraseFragment openErase() throws InterruptedException {
        EraseFragment erase = (EraseFragment) openTool(R.id.LayoutErase);
        // The erase view is created after the tool opens and must be sized before strokes are
        // mapped onto it.
        waitFor(() -> erase.eraseView != null && erase.eraseView.getWidth() > 0);
        return erase;
    }

    @Test
    public void eraseStrokeUndoRedoAndSaveGivesTransparentCutout() throws Exception {
        EraseFragment erase = openErase();
        EraseImageView view = erase.eraseView;
        click(erase, R.id.lyt_eraser);
        assertFalse(erase.undoImage.isEnabled());
        // A vertical stroke down the middle that stops 10 px short of the top and bottom.
        stroke(view, view.getWidth() / 2f, 10, view.getWidth() / 2f, view.getHeight() - 10);
        idle(50);
        assertTrue(erase.undoImage.isEnabled());
        assertTrue(countPixels(view.getFinalBitmap(), c -> Color.alpha(c) == 0) > 0);

        click(erase, R.id.ImgUndo);
        // An index of -1 means no stroke is applied; the redo below brings it back to 0.
        waitFor(() -> view.currentIndex == -1);
        assertEquals(0, countPixels(view.getFinalBitmap(), c -> Color.alpha(c) == 0));
        click(erase, R.id.ImgRedo);
        waitFor(() -> view.currentIndex == 0);
        assertTrue(countPixels(view.getFinalBitmap(), c -> Color.alpha(c) == 0) > 0);

        // The stroke leaves every edge opaque, so the saved cut-out keeps the whole size.
        Bitmap before = view.getFinalBitmap();
        click(erase, R.id.ImgSave);
        // 3.1 s runs past the save's delay before the new entry is awaited.
        idle(3100);
        waitFor(() -> activity.history.size() == 2);
        assertTrue(countPixels(activity.currentBitmap, c -> Color.alpha(c) == 0) > 0);
        assertEquals(before.getWidth(), activity.currentBitmap.getWidth());
        assertEquals(before.getHeight(), activity.currentBitmap.getHeight());
        // Saving closes the tool.
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.framelayout));
    }

    /** Opens Erase and auto-erases with a tap on the red left half. */
    private EraseFragment autoEraseRedHalf() throws InterruptedException {
        EraseFragment erase = openErase();
        EraseImageView view = erase.eraseView;
        click(erase, R.id.lyt_autoeraser);
        // A zero-length stroke at a quarter of the width is a tap on the red half.
        stroke(view, view.getWidth() / 4f, view.getHeight() / 2f, view.getWidth() / 4f, view.getHeight() / 2f);
        return erase;
    }

    @Test
    public void autoEraserClearsOnlyTheTouchedColourAndDiscardLeavesPhotoUnchanged() throws Exception {
        Bitmap result = autoEraseRedHalf().eraseView.getFinalBitmap();
        // The tapped colour is cleared, while a point at three quarters of the width stays pure
        // blue.
        assertEquals(0, Color.alpha(result.getPixel(result.getWidth() / 4, result.getHeight() / 2)));
        assertEquals(Color.BLUE, result.getPixel(result.getWidth() * 3 / 4, result.getHeight() / 2));
        // A tool was chosen, so leaving asks first; Discard returns to the editor unchanged.
        discardThroughDialog();
    }

    @Test
    public void autoEraserSaveKeepsExactlyTheBlueHalf() throws Exception {
        EraseFragment erase = autoEraseRedHalf();
        Bitmap result = erase.eraseView.getFinalBitmap();
        // Scans the middle row from the left for the first opaque column; the blue half ensures
        // that the loop stops.
        int left = 0;
        while (Color.alpha(result.getPixel(left, result.getHeight() / 2)) == 0) {
            left++;
        }
        click(erase, R.id.ImgSave);
        idle(3100);
        waitFor(() -> activity.history.size() == 2);
        // The saved cut-out loses the transparent columns on the left; for example, with 200
        // cleared columns of 400, the width becomes 200.
        assertEquals(result.getWidth() - left, activity.currentBitmap.getWidth());
        assertEquals(result.getHeight(), activity.currentBitmap.getHeight());
    }

    @Test
    public void eraseShowsThePortraitPhotoFittedOverItsTintLayerAndInTheMagnifier() throws Exception {
        // Fitted to the editor, a portrait photo is taller than the erase area, so erase fits it anew.
        activity = EditorTest.openEditor(portrait(Color.BLUE, Color.RED, 150, 450));
        EraseFragment erase = openErase();
        EraseImageView view = erase.eraseView;
        // Restore mode shows the tint layer that is checked below.
        click(erase, R.id.lyt_restore);
        idle(100);
        // Restore shows the tint layer under the photo; the photo covers it edge to edge.
        Bitmap shown = Bitmap.createBitmap(erase.mainRelLayout.getWidth(), erase.mainRelLayout.getHeight(), Bitmap.Config.ARGB_8888);
        erase.mainRelLayout.draw(new Canvas(shown));
        Bitmap photoAlone = Bitmap.createBitmap(shown.getWidth(), shown.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(photoAlone));
        int y = view.getHeight() / 2;
        for (int x = 0; x < shown.getWidth(); x++) {
            assertEquals(photoAlone.getPixel(x, y), shown.getPixel(x, y));
        }
        // A finger a little right of the photo's middle: the magnifier shows the blue under it.
        long t = SystemClock.uptimeMillis();
        // At 0.53 of the width, just inside the blue half.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, view.getWidth() * 0.53f, y, 0));
        Bitmap lens = Bitmap.createBitmap(erase.magnifierView.getWidth(), erase.magnifierView.getHeight(), Bitmap.Config.ARGB_8888);
        erase.magnifierView.draw(new Canvas(lens));
        // The centre of the magnifier, SIZE / 2 on each axis, shows the colour under the finger.
        assertEquals(Color.BLUE, lens.getPixel((int) MagnifierView.SIZE / 2, (int) MagnifierView.SIZE / 2));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, view.getWidth() * 0.53f, y, 0));
    }

    @Test
    public void eraseBackAndDiscardDuringTheSaveDelayKeepsThePhoto() throws Exception {
        EraseFragment erase = openErase();
        EraseImageView view = erase.eraseView;
        click(erase, R.id.lyt_eraser);
        stroke(view, view.getWidth() / 2f, 10, view.getWidth() / 2f, view.getHeight() - 10);
        click(erase, R.id.ImgSave);
        // One second in, before the save's delay has passed.
        idle(1000);
        discardThroughDialog();
        // The save's delay runs out after the tool has closed: nothing is handed on.
        idle(3000);
        assertEquals(1, activity.history.size());
        // No transparent pixels reached the editor's bitmap.
        assertEquals(0, countPixels(activity.currentBitmap, c -> Color.alpha(c) == 0));
    }

    @Test
    public void eraseMoveZoomPinchFollowsTheFingersOverSeveralMoves() throws Exception {
        EraseFragment erase = openErase();
        click(erase, R.id.lyt_movezoom);
        // Touches go to the frame's parent, in the parent's coordinates, around the frame's
        // centre.
        View frame = erase.mainRelLayout, parent = (View) frame.getParent();
        float cx = frame.getLeft() + frame.getWidth() / 2f, cy = frame.getTop() + frame.getHeight() / 2f;
        CollageNeonTest.touch(parent, MotionEvent.ACTION_DOWN, cx - 50, cy);
        // The second finger's pointer index, 1, is shifted into the action.
        CollageNeonTest.touch(parent, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, cx - 50, cy, cx + 50, cy);
        // Each move spreads the fingers another 25 px; after four moves they are 200 apart instead
        // of 100, so the scale is 200 / 100 = 2.
        for (int step = 1; step <= 4; step++) {
            CollageNeonTest.touch(parent, MotionEvent.ACTION_MOVE, cx - 50 - 12.5f * step, cy, cx + 50 + 12.5f * step, cy);
        }
        assertEquals(2f, frame.getScaleX(), 0.01f);
    }

    @Test
    public void glitchChannelShiftAndSlicesRenderThenDoneApplies() throws Exception {
        GlitchEffectFragment glitch = (GlitchEffectFragment) openTool(R.id.LayoutGlitch);
        assertNotNull(glitch.sourceBitmap);
        RecyclerView list = (RecyclerView) glitch.getView().findViewById(R.id.recycler_view_filters);
        waitForLayout(list);
        // Six filters, of which position 1 is RGB and position 5 is GLITCH.
        assertEquals(6, list.getAdapter().getItemCount());
        // RGB: the slider sets the channel shift, which renders into the preview.
        ((GlitchEffectFragment.GlitchFilterAdapter.FilterViewHolder) list.findViewHolderForAdapterPosition(1)).thumbnailView.performClick();
        idle(50);
        SeekBar seekY = glitch.seekYBar;
        assertEquals(View.VISIBLE, seekY.getVisibility());
        Bitmap preview = ((BitmapDrawable) glitch.previewImage.getDrawable()).getBitmap();
        // Drags the slider from its left end to halfway.
        stroke(seekY, 0, seekY.getHeight() / 2f, seekY.getWidth() / 2f, seekY.getHeight() / 2f);
        assertTrue(seekY.getProgress() > 0);
        // The shift is progress / 10; for example, progress 50 gives 5.0.
        assertEquals(seekY.getProgress() / 10f, glitch.glitchSettings.first, 1e-6f);
        assertNotSame(preview, ((BitmapDrawable) glitch.previewImage.getDrawable()).getBitmap());
        // GLITCH: the same slider now sets the slice scale, and the shift stays.
        list.scrollToPosition(5);
        list.layout(0, 0, 600, 96);
        ((GlitchEffectFragment.GlitchFilterAdapter.FilterViewHolder) list.findViewHolderForAdapterPosition(5)).thumbnailView.performClick();
        // Choosing a filter turns on the discard dialog.
        assertTrue(glitch.discardDialogEnabled);
        float shift = glitch.glitchSettings.first;
        stroke(seekY, 0, seekY.getHeight() / 2f, seekY.getWidth() / 4f, seekY.getHeight() / 2f);
        assertEquals(seekY.getProgress() / 10f, glitch.glitchSettings.scaleX, 1e-6f);
        assertEquals(shift, glitch.glitchSettings.first, 1e-6f);
        click(glitch, R.id.ivDone);
        idle(100);
        assertEquals(2, activity.history.size());
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.framelayout));
    }

    @Test
    public void glitchBackAfterAChoiceAsksAndDiscards() {
        GlitchEffectFragment glitch = (GlitchEffectFragment) openTool(R.id.LayoutGlitch);
        glitch.getView().findViewById(R.id.ImageBack).performClick();
        // Nothing chosen: closes at once.
        idle(100);
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.framelayout));
        glitch = (GlitchEffectFragment) openTool(R.id.LayoutGlitch);
        // Setting the flag directly stands for having made a choice, so back has to ask.
        glitch.discardDialogEnabled = true;
        discardThroughDialog();
    }

    @Test
    public void magicBrushPencilStrokeUndoRedoAndDone() throws Exception {
        MagicBrushFragment brush = (MagicBrushFragment) openTool(R.id.LayoutMagicBrush);
        BrushDrawingView drawing = brush.brushController.brushDrawingView;
        // Tapping a magic brush selects it (the adapter's listener is the fragment).
        RecyclerView brushes = (RecyclerView) brush.getView().findViewById(R.id.rvMagicBush);
        waitForLayout(brushes);
        // Position 2 of the brush list, which must become the drawing view's current brush.
        brushes.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.magicBrush).performClick();
        assertSame(MagicBrushAdapter.items.get(2), drawing.currentMagicBrush);

        click(brush, R.id.llPencil);
        // Pencil mode is draw mode 1.
        assertEquals(1, drawing.drawMode);
        RecyclerView colors = (RecyclerView) brush.getView().findViewById(R.id.rvColorBush);
        waitForLayout(colors);
        // The third colour entry is black.
        colors.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.color).performClick();
        assertEquals(Color.BLACK, drawing.brushColor);
        // A horizontal stroke 160 px long at y 40.
        stroke(drawing, 20, 40, 180, 40);
        assertEquals(1, drawing.undoStack.size());
        click(brush, R.id.undo);
        assertTrue(drawing.drawnPaths.isEmpty());
        click(brush, R.id.redo);
        assertEquals(1, drawing.drawnPaths.size());

        click(brush, R.id.ivDone);
        idle(100);
        assertEquals(2, activity.history.size());
        // Red and blue both under 60 exclude the photo's pure red and blue, so only the black
        // stroke counts.
        assertTrue(countPixels(activity.currentBitmap, c -> Color.red(c) < 60 && Color.blue(c) < 60) > 0);
    }

    @Test
    public void magicBrushDiscardReturnsUnchanged() {
        openTool(R.id.LayoutMagicBrush);
        discardThroughDialog();
    }

    @Test
    public void mosaicStrokeUndoRedoDoneAndDiscard() throws Exception {
        MosaicFragment mosaic = (MosaicFragment) openTool(R.id.LayoutMosaic);
        waitFor(() -> mosaic.mosaicView != null && mosaic.mosaicView.getWidth() > 0);
        // The first stroke uses the default texture; undo and redo remove and restore it.
        stroke(mosaic.mosaicView, 10, 30, 150, 30);
        assertEquals(1, mosaic.mosaicView.drawnStrokes.size());
        click(mosaic, R.id.undo);
        assertTrue(mosaic.mosaicView.drawnStrokes.isEmpty());
        click(mosaic, R.id.redo);
        assertEquals(1, mosaic.mosaicView.drawnStrokes.size());
        // Blur mode for the second stroke.
        click(mosaic, R.id.llBlur);
        stroke(mosaic.mosaicView, 10, 120, 150, 120);
        click(mosaic, R.id.ivDone);
        idle(100);
        assertEquals(2, activity.history.size());
        // The mosaic_3 tiles (blue) of the first stroke still cover part of the red half.
        assertTrue(countPixels(activity.currentBitmap, c -> Color.red(c) < 40 && Color.blue(c) > 150 && Color.green(c) > 60) > 0);

        MosaicFragment again = (MosaicFragment) openTool(R.id.LayoutMosaic);
        waitFor(() -> again.mosaicView.getWidth() > 0);
        // A second session with a stroke that is then discarded, so history stays at 2.
        stroke(again.mosaicView, 10, 30, 150, 30);
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvDiscard).performClick();
        idle(100);
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.framelayout));
        assertEquals(2, activity.history.size());
    }

    @Test
    public void mosaicBlurAndEraseOnAPortraitPhotoPaintItsOwnColoursInPlace() throws Exception {
        // Yellow with green up to 300x225: the top half is green and the bottom half yellow.
        activity = EditorTest.openEditor(portrait(Color.YELLOW, Color.GREEN, 300, 225));
        MosaicFragment mosaic = (MosaicFragment) openTool(R.id.LayoutMosaic);
        waitFor(() -> mosaic.mosaicView != null && mosaic.mosaicView.getWidth() > 0);
        int w = mosaic.mosaicView.getWidth(), h = mosaic.mosaicView.getHeight();
        // 60% of the height lies in the yellow half.
        float y = h * 0.6f;
        // A texture stroke across the top tenth, in the green half.
        stroke(mosaic.mosaicView, 10, h * 0.1f, w - 10, h * 0.1f);
        click(mosaic, R.id.llBlur);
        stroke(mosaic.mosaicView, 10, y, w / 2f, y);
        click(mosaic, R.id.rvErase);
        stroke(mosaic.mosaicView, w / 2f, y, w - 10, y);
        click(mosaic, R.id.ivDone);
        idle(100);
        Bitmap result = activity.currentBitmap;
        // Converts view coordinates to result pixels by the ratio of heights.
        float scale = result.getHeight() / (float) h;
        // The texture stroke keeps its tiles; blur and erase paint the yellow where it is.
        assertTrue(countPixels(result, c -> Color.red(c) < 40 && Color.blue(c) > 150 && Color.green(c) > 60) > 0);
        // The blurred left part and the erased right part both stay the photo's own yellow.
        assertEquals(Color.YELLOW, result.getPixel((int) (w / 4f * scale), (int) (y * scale)));
        assertEquals(Color.YELLOW, result.getPixel((int) (w * 3 / 4f * scale), (int) (y * scale)));
    }

    // A 300 x 450 photo in one colour with the part up to (right, bottom) in another.
    private static Bitmap portrait(int colour, int corner, int right, int bottom) {
        Bitmap photo = Bitmap.createBitmap(300, 450, Bitmap.Config.ARGB_8888);
        photo.eraseColor(colour);
        Canvas canvas = new Canvas(photo);
        // The clip limits drawColor to the rectangle from (0, 0) to (right, bottom).
        canvas.clipRect(0, 0, right, bottom);
        canvas.drawColor(corner);
        return photo;
    }
}
