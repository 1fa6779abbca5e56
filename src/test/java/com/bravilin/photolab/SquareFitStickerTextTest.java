/*
 * Opens the editor on a 400×300 solid blue photo, then drives the square fit, sticker and text
 * tools. Each test clicks a bottom-bar button, takes the fragment placed in R.id.framelayout,
 * works it with clicks and touch events, and checks the activity's history and currentBitmap.
 * Robolectric's paused main looper runs nothing on its own, so each step is followed by idle();
 * waitForHistory polls until an apply has added its entry. History holds 1 entry when a tool
 * opens, and an applied tool makes it 2.
 */
package com.bravilin.photolab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bravilin.photolab.activity.ImageEditActivity;
import com.bravilin.photolab.photoeditor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Square fit, stickers and text, each opened from the editor's bottom bar. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SquareFitStickerTextTest {
    private ImageEditActivity activity;

    @Before
    public void openEditor() throws Exception {
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        // One flat color, so any pixel of another color in a result must have been drawn by a
        // tool.
        new Canvas(photo).drawColor(Color.rgb(30, 120, 200));
        activity = EditorTest.openEditor(photo);
    }

    private void idle(long ms) throws InterruptedException {
        // A short real-time pause gives work on other threads a chance to run, since idleFor only
        // moves the looper's clock and runs what is due on the main thread.
        Thread.sleep(5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private Fragment openTool(int buttonId) throws InterruptedException {
        activity.findViewById(buttonId).performClick();
        // Two seconds of looper time let the fragment transaction and the tool's setup finish
        // before the container is queried.
        idle(2000);
        Fragment tool = activity.getSupportFragmentManager().findFragmentById(R.id.framelayout);
        assertNotNull(tool);
        return tool;
    }

    private void waitForHistory(int size) throws InterruptedException {
        // At most 100 rounds of 50 ms, 5 s of looper time, for the apply to reach the expected
        // size; the assertion then fails if it did not.
        for (int i = 0; i < 100 && activity.history.size() < size; i++) {
            idle(50);
        }
        assertEquals(size, activity.history.size());
        // Lets work queued after the history entry run before the test reads the screen.
        idle(100);
    }

    private void clickItem(RecyclerView list, int position) throws InterruptedException {
        idle(100);
        // Items are bound only after the idle above lays out the list; before that, no view holder
        // exists at the position.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        (holder.itemView.hasOnClickListeners() ? holder.itemView : holder.itemView.findViewById(R.id.color)).performClick();
        idle(100);
    }

    @Test
    public void squareFitFramesPhotoToRatioAndApplies() throws Exception {
        SquareFitFragment fit = (SquareFitFragment) openTool(R.id.LayoutSqureFit);
        assertNotNull(fit.mainImage.getDrawable());
        clickItem(fit.ratioList, 4); // 9:16
        assertTrue(fit.sized);
        // The Border panel takes more room below the photo; the frame still keeps 9:16.
        fit.borderButton.performClick();
        idle(100);
        fit.getView().findViewById(R.id.imgSave).performClick();
        waitForHistory(2);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.framelayout) == null);
        Bitmap framed = activity.currentBitmap;
        // An integer check of 9:16: a result 1600 px tall must be 1600 × 9 / 16 = 900 px wide.
        assertEquals(framed.getHeight() * 9 / 16, framed.getWidth());
    }

    @Test
    public void squareFitRatioMaths() throws Exception {
        SquareFitFragment fit = (SquareFitFragment) openTool(R.id.LayoutSqureFit);
        Point screen = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(screen);
        // Read before any ratio is applied, because it is the height that a tall ratio must fill.
        int height = fit.mainParent.getHeight();
        fit.applyAspectRatio(new AspectRatio(16, 9));
        RelativeLayout.LayoutParams wide = (RelativeLayout.LayoutParams) fit.instagramWrapper.getLayoutParams();
        assertEquals(screen.x, wide.width);
        // A wide ratio fills the screen width and derives the height, truncated: 360 px wide gives
        // 360 / 1.78 = 202.5, stored as 202.
        assertEquals((int) (screen.x / (16 / 9f)), wide.height);
        fit.applyAspectRatio(new AspectRatio(1, 2));
        RelativeLayout.LayoutParams tall = (RelativeLayout.LayoutParams) fit.instagramWrapper.getLayoutParams();
        assertEquals(height, tall.height);
        // A tall ratio fills the parent height and derives the width: 500 px tall gives 250 px
        // wide.
        assertEquals((int) (0.5f * height), tall.width);
    }

    @Test
    public void squareFitBackDiscardsWithoutHistoryStep() throws Exception {
        SquareFitFragment fit = (SquareFitFragment) openTool(R.id.LayoutSqureFit);
        fit.getView().findViewById(R.id.imgClose).performClick();
        idle(100);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.framelayout) == null);
        assertEquals(View.VISIBLE, activity.overlayLayout.getVisibility());
        // Still only the entry the editor opened with, because closing adds none.
        assertEquals(1, activity.history.size());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi") // a phone's density: corner zones as large as a 48 px sticker
    public void stickerIsAddedDraggedFromItsMiddleAndBurnedIn() throws Exception {
        StickerFragment stickers = (StickerFragment) openTool(R.id.LayoutSticker);
        assertNotNull(stickers.stickerList.getAdapter());
        clickItem(stickers.stickerList, 0);
        // Child 0 is the photo, and the new sticker is added above it as child 1.
        assertEquals(2, stickers.photoContainer.getChildCount());
        StickerView sticker = (StickerView) stickers.photoContainer.getChildAt(1);
        assertTrue(stickers.confirmExit);
        idle(100);
        // The screen is drawn once, as a device shows it before the finger comes.
        View screen = activity.getWindow().getDecorView();
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        // A finger on the sticker's middle (the view's) drags it to a sixth of the width.
        float x = sticker.getWidth() / 2f, y = sticker.getHeight() / 2f, to = sticker.getWidth() / 6f;
        long now = SystemClock.uptimeMillis();
        // Sent to the sticker itself, so the coordinates are in its own space and no hit test
        // decides which view gets them.
        sticker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        sticker.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, to, y, 0));
        sticker.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, to, y, 0));
        // Applying renders the sticker into the photo and adds a history entry.
        stickers.getView().findViewById(R.id.ivDone).performClick();
        waitForHistory(2);
        // The sticker sits where it was dragged, in the photo that comes back.
        Bitmap result = activity.currentBitmap;
        // The dragged-to point now differs from the background, while the old middle and the
        // corner at (2, 2) still show it, so the sticker moved and was burned in where the finger
        // stopped.
        assertTrue(result.getPixel((int) to, (int) y) != Color.rgb(30, 120, 200));
        assertEquals(Color.rgb(30, 120, 200), result.getPixel((int) x, (int) y));
        assertEquals(Color.rgb(30, 120, 200), result.getPixel(2, 2));
    }

    @Test
    public void stickerDeleteHandleRemovesIt() throws Exception {
        StickerFragment stickers = (StickerFragment) openTool(R.id.LayoutSticker);
        clickItem(stickers.stickerList, 0);
        StickerView sticker = (StickerView) stickers.photoContainer.getChildAt(1);
        idle(100);
        // The bounds of the sticker's content, in the container's coordinates.
        RectF rect = sticker.getContentRect();
        // A press on its top-left corner, in window coordinates as the activity gets it.
        float x = ViewOffsets.getLeftOffset(stickers.photoContainer) + rect.left + 1;
        float y = ViewOffsets.getTopOffset(stickers.photoContainer) + rect.top + 1;
        long now = SystemClock.uptimeMillis();
        // Sent through the activity, so the event takes the full window dispatch path down to the
        // sticker.
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals(1, stickers.photoContainer.getChildCount());
    }

    @Test
    public void tapWhereTwoStickersOverlapKeepsTheTopOneSelected() throws Exception {
        StickerFragment stickers = (StickerFragment) openTool(R.id.LayoutSticker);
        clickItem(stickers.stickerList, 0);
        clickItem(stickers.stickerList, 1);
        StickerView lower = (StickerView) stickers.photoContainer.getChildAt(1);
        // The second sticker is added above the first, as child 2.
        StickerView top = (StickerView) stickers.photoContainer.getChildAt(2);
        View screen = activity.getWindow().getDecorView();
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        RectF both = new RectF(top.getContentRect());
        // intersect shrinks the rect to the overlap and returns false if there is none.
        assertTrue(both.intersect(lower.getContentRect()));
        // A tap in the middle of the overlap, in window coordinates as the activity gets it.
        float x = ViewOffsets.getLeftOffset(stickers.photoContainer) + both.centerX();
        float y = ViewOffsets.getTopOffset(stickers.photoContainer) + both.centerY();
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        // The top sticker keeps its place at child 2, and only it is focusable, so the tap
        // selected it and not the one below.
        assertSame(top, stickers.photoContainer.getChildAt(2));
        assertTrue(top.isFocusable());
        assertFalse(lower.isFocusable());
    }

    @Test
    public void stickerDiscardDialogLeavesPhotoUnchanged() throws Exception {
        StickerFragment stickers = (StickerFragment) openTool(R.id.LayoutSticker);
        clickItem(stickers.stickerList, 0);
        stickers.getView().findViewById(R.id.ImageBack).performClick();
        // Going back with a sticker placed opens a dialog instead of closing at once.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tvDiscard).performClick();
        idle(100);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.framelayout) == null);
        assertEquals(1, activity.history.size());
    }

    @Test
    public void textIsAddedInChosenStyleAndApplied() throws Exception {
        TextFragment text = (TextFragment) openTool(R.id.LayoutText);
        assertEquals(View.VISIBLE, text.textPanel.getVisibility());
        // The field starts empty: adding then places no layer.
        text.getView().findViewById(R.id.llAddText).performClick();
        assertEquals(1, text.photoContainer.getChildCount());
        text.textLayout.performClick();
        ((EditText) text.getView().findViewById(R.id.edText)).setText("Hi");
        text.getView().findViewById(R.id.llFontColor).performClick();
        // After the font color tab, position 1 picks the palette's second color, which the preview
        // takes at once.
        clickItem(text.fontList, 1);
        assertEquals(Color.parseColor(text.colorPalette[1]), text.textPreview.getCurrentTextColor());
        idle(100);
        text.getView().findViewById(R.id.llAddText).performClick();
        // Added above the photo as child 1, carrying the typed text and the palette string.
        StickerView layer = (StickerView) text.photoContainer.getChildAt(1);
        assertEquals("Hi", layer.getText());
        assertEquals(text.colorPalette[1], layer.getColor());
        idle(100);
        text.getView().findViewById(R.id.ivDone).performClick();
        waitForHistory(2);
        Bitmap result = activity.currentBitmap;
        int red = 0;
        // Scans the middle row of the result. The background's red channel is 30, so any pixel
        // above 200 must come from the burned-in text.
        for (int x = 0; x < result.getWidth(); x++) {
            red += Color.red(result.getPixel(x, result.getHeight() / 2)) > 200 ? 1 : 0;
        }
        assertTrue(red > 0);
    }

    @Test
    public void textAlignAndShadowButtonsCycle() throws Exception {
        TextFragment text = (TextFragment) openTool(R.id.LayoutText);
        text.alignButton.performClick();
        assertEquals(2, text.alignButton.getTag());
        // Two more clicks wrap the align tag back to 1.
        text.alignButton.performClick();
        text.alignButton.performClick();
        assertEquals(1, text.alignButton.getTag());
        text.circleButton.performClick();
        assertEquals(1, text.circleButton.getTag());
        assertTrue(text.textPreview.getShadowRadius() > 0);
    }
}
