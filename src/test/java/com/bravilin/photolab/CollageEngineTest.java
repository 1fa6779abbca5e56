package com.bravilin.photolab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.bravilin.photolab.uiview.collage.CllgView;
import com.bravilin.photolab.uiview.collage.PuzzlePiece;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Rules the collage editor rests on: layouts, padding and radius, swapping, line dragging and
 * the saved capture.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageEngineTest {

    /**
     * The 40×40 tile is smaller than any area in these tests, so a piece covers its area only if
     * it is scaled up.
     */
    private static Bitmap solid(int color) {
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /**
     * A 400x400 collage of two photos side by side (red left, blue right), padding 10, radius 30.
     */
    private static CllgView twoPieceView(List<String> events) {
        // Layout of two photos side by side, each covering half of the width.
        CllgView view = new CllgView(RuntimeEnvironment.getApplication(), null);
        view.setPuzzleLayout(new TwoPhotoSquareLayout(0));
        view.layout(0, 0, 400, 400);
        view.setPiecePadding(10);
        view.setPieceRadian(30);
        view.addPiece(solid(Color.RED));
        view.addPiece(solid(Color.BLUE));
        // The listeners are attached after both pieces are added, so `events` records only what
        // later touches cause.
        view.setOnPieceSelectedListener((piece, position) -> events.add("select " + position));
        view.setOnPieceUnSelectedListener(() -> events.add("unselect"));
        return view;
    }

    /**
     * Sends points to `onTouchEvent` 20 ms apart. The first point is DOWN, the last is UP and any
     * in between are MOVE, so two equal points make a tap. A single point sends only DOWN, because
     * index 0 is checked first.
     */
    private static void touch(CllgView view, float[]... points) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(t, t + i * 20L, action, points[i][0], points[i][1], 0);
            view.onTouchEvent(event);
            event.recycle();
        }
    }

    @Test
    public void everyLayoutTilesTheBoundsWithOneAreaPerPhoto() {
        // For each photo count from 1 to 9, every layout `buildLayouts` returns is checked on a
        // 900×600 bounds.
        for (int n = 1; n <= 9; n++) {
            List<PuzzleLayout> layouts = DpUtils.buildLayouts(n);
            assertTrue(!layouts.isEmpty());
            for (PuzzleLayout layout : layouts) {
                layout.setBounds(new RectF(0, 0, 900, 600));
                layout.init();
                assertEquals(n, layout.getAreaCount());
                float sum = 0;
                for (int i = 0; i < n; i++) {
                    ShapeBounds a = layout.getArea(i);
                    assertTrue(a.getLeft() >= 0 && a.getTop() >= 0 && a.getRight() <= 900 && a.getBottom() <= 600);
                    assertTrue(a.getWidth() > 0 && a.getHeight() > 0);
                    sum += a.getWidth() * a.getHeight();
                    for (int j = 0; j < i; j++) {
                        ShapeBounds b = layout.getArea(j);
                        // `RectF.intersects` is strict, so areas that only share an edge pass.
                        // Together with the bounds check and the area sum, this means the areas
                        // tile the rectangle with no gaps or overlaps.
                        assertTrue(!new RectF(a.getLeft(), a.getTop(), a.getRight(), a.getBottom())
                                .intersects(b.getLeft(), b.getTop(), b.getRight(), b.getBottom()));
                    }
                }
                // 900 × 600 = 540000, with 1 px² of tolerance for float rounding.
                assertEquals(900f * 600f, sum, 1f);
            }
        }
    }

    @Test
    public void piecesAreClippedToTheirPaddedRoundedAreasAndTheCaptureIsTheWholeCollage() {
        CllgView view = twoPieceView(new ArrayList<>());
        Bitmap sticker = solid(Color.GREEN);
        view.addSticker(new DrawableSticker(new BitmapDrawable(view.getResources(), sticker)));

        // A 400 px capture matches the view's own size, so pixels map one to one. Padding 10 gives
        // a white band at x 0–10 and at x 190–210 around the middle line at 200.
        Bitmap same = DpUtils.captureViewBitmap(view, 400);
        assertEquals(Color.WHITE, same.getPixel(5, 200));   // outer border
        assertEquals(Color.RED, same.getPixel(15, 200));
        assertEquals(Color.WHITE, same.getPixel(200, 300)); // gap between the pieces
        assertEquals(Color.BLUE, same.getPixel(215, 300));
        // The left piece's inset corner is a circle of radius 30 centred at (40,40). The point
        // (13,13) lies about 38 px from that centre, outside the circle, so it stays white.
        assertEquals(Color.WHITE, same.getPixel(13, 13));   // rounded corner
        assertEquals(Color.RED, same.getPixel(40, 40));

        // at 1000 px the collage fills the bitmap: the right piece is at the right, stickers are left out
        Bitmap big = DpUtils.captureViewBitmap(view, 1000);
        assertEquals(1000, big.getHeight());
        assertEquals(Color.BLUE, big.getPixel(900, 900));
        assertEquals(Color.RED, big.getPixel(100, 900));
        assertEquals(Color.WHITE, big.getPixel(500, 500));
        assertEquals(Color.GREEN, view.createStickerBitmap().getPixel(200, 200));
    }

    @Test
    public void tapSelectsAndUnselectsAndDroppingOnAnotherPieceSwapsThePhotos() {
        List<String> events = new ArrayList<>();
        CllgView view = twoPieceView(events);
        // A tap at (100,200) lands in the left area and selects piece 0. A second tap on the
        // selected piece clears the selection.
        touch(view, new float[]{100, 200}, new float[]{100, 200});
        assertSame(view.getPuzzlePieces().get(0), view.getHandlingPiece());
        touch(view, new float[]{100, 200}, new float[]{100, 200});
        assertNull(view.getHandlingPiece());

        // A drag that starts in the left piece and ends in the right one swaps their drawables. It
        // adds no select or unselect event: the list holds only the two taps' events.
        touch(view, new float[]{100, 200}, new float[]{200, 210}, new float[]{300, 220}, new float[]{300, 220});
        assertEquals("[select 0, unselect]", events.toString());
        List<PuzzlePiece> pieces = view.getPuzzlePieces();
        assertEquals(Color.BLUE, ((BitmapDrawable) pieces.get(0).drawable).getBitmap().getPixel(0, 0));
        assertEquals(Color.RED, ((BitmapDrawable) pieces.get(1).drawable).getBitmap().getPixel(0, 0));
        assertEquals(Color.BLUE, DpUtils.captureViewBitmap(view, 400).getPixel(100, 200));

        // With no piece selected, a null bitmap must not throw. After piece 1 is selected, the
        // replacement goes to that piece.
        view.replacePiece(null, "");
        view.setHandlingPiece(pieces.get(1));
        view.replacePiece(solid(Color.YELLOW), "");
        assertEquals(Color.YELLOW, DpUtils.captureViewBitmap(view, 400).getPixel(300, 200));
    }

    @Test
    public void draggingALineMovesItWithinItsAreasAndThePhotosStillCoverThem() {
        CllgView view = twoPieceView(new ArrayList<>());
        // A touch at x=200 starts on the line shared by both areas, so the drag moves the line to
        // 260 and both areas change size.
        touch(view, new float[]{200, 200}, new float[]{230, 200}, new float[]{260, 200}, new float[]{260, 200});
        ShapeBounds left = view.puzzleLayout.getArea(0);
        assertEquals(260f, left.getRight(), 0.01f);
        assertEquals(260f, view.puzzleLayout.getArea(1).getLeft(), 0.01f);
        for (PuzzlePiece piece : view.getPuzzlePieces()) {
            // After the line moves, each photo's mapped rectangle must still contain its whole
            // area, so no part of an area is left empty.
            RectF photo = piece.getMappedRect();
            assertTrue(photo.contains(new RectF(piece.area.getLeft(), piece.area.getTop(), piece.area.getRight(), piece.area.getBottom())));
        }
        // no closer than twice the padding plus 40 px to the far side
        touch(view, new float[]{260, 200}, new float[]{330, 200}, new float[]{399, 200}, new float[]{399, 200});
        assertEquals(340f, left.getRight(), 0.01f);
        // With the line at 340, x=300 lies inside the left piece, so the pixel shows a photo, not
        // the background.
        assertNotEquals(Color.WHITE, DpUtils.captureViewBitmap(view, 400).getPixel(300, 200));
    }
}
