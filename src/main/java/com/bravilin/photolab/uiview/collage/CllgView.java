/*
 * Keeps a private copy of a PuzzleLayout, a list of photo pieces matched to its areas by index,
 * and a list of stickers of which one may be selected. Each touch runs through onTouchEvent:
 * onDown picks a mode from what lies under the finger (icon, sticker, guide line or piece, in that
 * order), onMove applies it, and onUp ends it with a double-tap check, a photo swap or a selection
 * change. Moves and zooms share downMatrix, pivot and the down point set by startTransform, so
 * each step is computed from the gesture's start. addPiece does nothing until setPuzzleLayout has
 * been called.
 */
package com.bravilin.photolab.uiview.collage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.bravilin.photolab.AspectRatio;
import com.bravilin.photolab.GuideLine;
import com.bravilin.photolab.PuzzleLayout;
import com.bravilin.photolab.Shape;
import com.bravilin.photolab.ShapeBounds;
import com.bravilin.photolab.StickerBase;
import com.bravilin.photolab.StickerIcon;
import com.bravilin.photolab.StickerListeners;
import com.bravilin.photolab.TextSticker;

import java.util.ArrayList;
import java.util.List;

/**
 * The collage: one photo per area of a layout, each clipped to its padded, rounded area, with
 * stickers on top. Touch goes to the stickers first, then (if enabled) to the lines and pieces.
 */
public class CllgView extends View {

    /**
     * Told after a tap, pan or zoom ends on a piece that stays selected, with the piece's index in
     * the pieces list.
     */
    public interface OnPieceSelectedListener {
        void onPieceSelected(PuzzlePiece piece, int position);
    }

    /**
     * Told when a second tap on the selected piece, or a swap after an earlier selection, clears
     * the selection.
     */
    public interface OnPieceUnselectedListener {
        void onPieceUnselected();
    }

    /**
     * Gesture modes: set by onDown and by a second finger, read by onMove and onUp, reset to NONE
     * when the gesture ends.
     */
    public static final int NONE = 0, ICON = 1, STICKER = 2, STICKER_ZOOM = 3, PIECE = 4, PIECE_ZOOM = 5, LINE = 6;

    public PuzzleLayout puzzleLayout;
    /**
     * Piece i uses area i of puzzleLayout; the list may be shorter than the area count, and pieces
     * beyond it are neither drawn nor hit.
     */
    public List<PuzzlePiece> pieces = new ArrayList<>();
    /**
     * The piece under the current gesture or left selected after it; outlined in the selected
     * paint while showPieceHighlight is on.
     */
    public PuzzlePiece selectedPiece;
    /**
     * Piece selected when the last gesture ended; a further tap on it without moving unselects it.
     */
    public PuzzlePiece previousPiece;
    /**
     * Piece under the finger while another piece is dragged, null over the dragged piece itself;
     * after a real drag it swaps photos with the dragged piece on release.
     */
    public PuzzlePiece replacePiece;
    public GuideLine selectedLine;
    // the pieces beside the line being dragged
    public List<PuzzlePiece> pendingPieces = new ArrayList<>();
    public boolean showPieceHighlight = true;
    /**
     * False at start: visibleIcons then returns nothing, so no icon is drawn or hit.
     */
    public boolean showIcons;
    /**
     * When false, onDraw skips stickers, their frame and icons, though onDown still hit-tests
     * stickers.
     */
    public boolean drawStickers = true;
    public StickerBase handlingSticker;
    public StickerListeners.Callback stickerListener;
    /**
     * Keeps the previous non-null selection; a change to null leaves it as it was.
     */
    public StickerBase lastHandlingSticker;
    /**
     * Drawn in list order, so the last sticker is on top; onDown moves a touched sticker to the
     * end.
     */
    public List<StickerBase> stickers = new ArrayList<>();
    public List<StickerIcon> icons = new ArrayList<>();
    /**
     * Gates only lines and pieces; stickers and icons respond regardless.
     */
    public boolean touchEnable = true;
    public boolean needDrawLine;
    public boolean needDrawOuterLine;
    /**
     * In pixels, used both as the spacing between areas and as the border size.
     */
    public float padding;
    public float radian;
    public int handleBarColor;
    public int animateDuration;
    public int backgroundResourceMode;
    public AspectRatio aspectRatio;
    public OnPieceSelectedListener selectedListener;
    public OnPieceUnselectedListener unselectedListener;
    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The target's matrix when the gesture began; each move sets the target from it plus the total
     * change, so each step is measured from the start rather than added to the last.
     */
    public final Matrix downMatrix = new Matrix();
    /**
     * Centre of scaling and turning: the first point given to startTransform, replaced by the two
     * fingers' midpoint when a second finger lands.
     */
    public final PointF pivot = new PointF();
    public final int touchSlop;
    public int mode;
    public StickerIcon currentIcon;
    /**
     * Latches true once the finger has been more than touchSlop from the down point; false means
     * the gesture is a tap.
     */
    public boolean moved;
    public float downX;
    public float downY;
    /**
     * Distance between the two points given to startTransform; 0 for a one-finger start, which
     * transform treats as no zoom.
     */
    public float downDistance;
    public float downRotation;
    public StickerBase lastTapped;
    public long lastTapTime;

    public CllgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        linePaint.setStyle(Paint.Style.STROKE);
        selectedPaint.setStyle(Paint.Style.STROKE);
        // Both paints get the same 4 px stroke, so the highlight is as wide as the normal line.
        setLineSize(4);
        setLineColor(Color.WHITE);
        setSelectedLineColor(Color.GREEN);
        setBackgroundColor(Color.WHITE);
    }

    public void setPuzzleLayout(PuzzleLayout layout) {
        // Pieces are dropped first, so old photos are not carried into the new layout's areas.
        clearPieces();
        updateLayout(layout);
    }

    /**
     * Lays the pieces out in a copy of the given layout (so a thumbnail list may lay the same
     * object out at its own size), each photo re-fitted to its new area.
     */
    public void updateLayout(PuzzleLayout layout) {
        puzzleLayout = layout.copy();
        applyLayout();
    }

    public void applyLayout() {
        // Before the first layout pass the size is 0 by 0; onSizeChanged runs this again once the
        // view has a real size.
        puzzleLayout.setBounds(new RectF(0, 0, getWidth(), getHeight()));
        puzzleLayout.init();
        setPiecePadding(padding);
        setPieceRadian(radian);
        // Bounded by both counts: after a switch to a layout with fewer areas, the extra pieces
        // keep their old area and are skipped by drawing and hit testing.
        for (int i = 0; i < pieces.size() && i < puzzleLayout.getAreaCount(); i++) {
            pieces.get(i).area = puzzleLayout.getArea(i);
            pieces.get(i).fit();
        }
        // A dragged line belonged to the old copy, so the drag state is dropped.
        selectedLine = null;
        pendingPieces.clear();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (puzzleLayout != null) {
            applyLayout();
        }
    }

    /**
     * The photos fill the areas in the order they are added; photos past the area count are
     * ignored.
     */
    public void addPiece(Bitmap bitmap) {
        // Ignored without a layout or when every area has a photo: with 3 areas a fourth call does
        // nothing.
        if (puzzleLayout == null || pieces.size() >= puzzleLayout.getAreaCount()) {
            return;
        }
        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
        drawable.setAntiAlias(true);
        drawable.setFilterBitmap(true);
        // The new piece takes the area whose index equals the current piece count.
        PuzzlePiece piece = new PuzzlePiece(drawable, puzzleLayout.getArea(pieces.size()));
        piece.fit();
        pieces.add(piece);
        invalidate();
    }

    /**
     * Puts a new photo in the selected piece, fitted to its area. Without a photo or a selected
     * piece nothing changes.
     */
    public void replacePiece(Bitmap bitmap, String path) {
        if (bitmap == null || selectedPiece == null) {
            return;
        }
        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
        drawable.setAntiAlias(true);
        drawable.setFilterBitmap(true);
        selectedPiece.setDrawable(drawable);
        selectedPiece.fit();
        invalidate();
    }

    public List<PuzzlePiece> getPuzzlePieces() {
        // The view's own list, not a copy; changes by the caller change the view.
        return pieces;
    }

    public PuzzlePiece getHandlingPiece() {
        return selectedPiece;
    }

    public void setHandlingPiece(PuzzlePiece piece) {
        selectedPiece = piece;
    }

    public void setPreviousHandlingPiece(PuzzlePiece piece) {
        previousPiece = piece;
    }

    public void clearPieces() {
        pieces.clear();
        selectedPiece = null;
        previousPiece = null;
        replacePiece = null;
        pendingPieces.clear();
        invalidate();
    }

    public void setTouchEnable(boolean touchEnable) {
        this.touchEnable = touchEnable;
    }

    public void setNeedDrawLine(boolean needDrawLine) {
        this.needDrawLine = needDrawLine;
    }

    public void setNeedDrawOuterLine(boolean needDrawOuterLine) {
        this.needDrawOuterLine = needDrawOuterLine;
    }

    public void setLineSize(int lineSize) {
        linePaint.setStrokeWidth(lineSize);
        selectedPaint.setStrokeWidth(lineSize);
    }

    public void setLineColor(int color) {
        linePaint.setColor(color);
    }

    public void setSelectedLineColor(int color) {
        selectedPaint.setColor(color);
    }

    public void setHandleBarColor(int color) {
        handleBarColor = color;
    }

    public void setAnimateDuration(int duration) {
        animateDuration = duration;
    }

    /**
     * The gap around each photo: at each inner edge and at the outer border.
     */
    public void setPiecePadding(float padding) {
        this.padding = padding;
        // The value is kept even without a layout and reaches the next copy through applyLayout.
        if (puzzleLayout != null) {
            puzzleLayout.setSpacing(padding);
            puzzleLayout.setBorderSize(padding);
        }
        invalidate();
    }

    public float getPiecePadding() {
        return padding;
    }

    public void setPieceRadian(float radian) {
        this.radian = radian;
        if (puzzleLayout != null) {
            puzzleLayout.setRadius(radian);
        }
        invalidate();
    }

    public float getPieceRadian() {
        return radian;
    }

    public void setAspectRatio(AspectRatio aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    /**
     * 0 colour, 1 drawable, 2 pattern: how the caller set the view's background.
     */
    public void setBackgroundResourceMode(int mode) {
        backgroundResourceMode = mode;
    }

    public void setOnPieceSelectedListener(OnPieceSelectedListener listener) {
        selectedListener = listener;
    }

    public void setOnPieceUnSelectedListener(OnPieceUnselectedListener listener) {
        unselectedListener = listener;
    }

    /**
     * Adds the sticker in the middle, half the size of the view, and selects it.
     */
    public void addSticker(StickerBase sticker) {
        // Half of the largest uniform scale that fits the view, centred: a 200 by 100 sticker in a
        // 1000 by 800 view gets min(5, 8) / 2 = 2.5, size 500 by 250, placed at (250, 275). Before
        // the view has a size the scale is 0.
        float scale = Math.min(getWidth() / (float) sticker.getWidth(), getHeight() / (float) sticker.getHeight()) / 2f;
        sticker.matrix.setScale(scale, scale);
        sticker.matrix.postTranslate((getWidth() - sticker.getWidth() * scale) / 2f, (getHeight() - sticker.getHeight() * scale) / 2f);
        sticker.view = this;
        stickers.add(sticker);
        // Selecting it also redraws and remembers the former selection.
        setHandlingSticker(sticker);
    }

    public List<StickerBase> getStickers() {
        return stickers;
    }

    public StickerBase getCurrentSticker() {
        return handlingSticker;
    }

    public void setHandlingSticker(StickerBase sticker) {
        // Only a real change away from a non-null sticker updates the previous selection.
        if (sticker != handlingSticker && handlingSticker != null) {
            lastHandlingSticker = handlingSticker;
        }
        handlingSticker = sticker;
        invalidate();
    }

    /**
     * The sticker that was selected before the selection last changed.
     */
    public StickerBase getLastHandlingSticker() {
        return lastHandlingSticker;
    }

    public void setIcons(List<StickerIcon> icons) {
        this.icons = icons;
    }

    public void removeCurrentSticker() {
        // The removed sticker becomes the last handling sticker through setHandlingSticker.
        stickers.remove(handlingSticker);
        setHandlingSticker(null);
    }

    public void flipCurrentSticker() {
        if (handlingSticker != null) {
            handlingSticker.flip();
            invalidate();
        }
    }

    /**
     * For the zoom icon: scales and turns the sticker about its centre as the finger moves
     * away from or around it.
     */
    public void zoomAndRotateCurrentSticker(MotionEvent event) {
        if (handlingSticker != null) {
            // Uses pivot and downDistance from onDown, which set them to the sticker centre and
            // the first touch: a touch 100 px from the centre dragged to 150 px scales by 1.5.
            transform(handlingSticker.matrix, pivot.x, pivot.y, event.getX(), event.getY(), true);
            invalidate();
        }
    }

    /**
     * A view-size bitmap with the stickers only, without their frame and icons.
     */
    public Bitmap createStickerBitmap() {
        // Transparent ARGB_8888 bitmap of the view's size; Bitmap.createBitmap throws when the
        // view has no size yet.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (StickerBase sticker : stickers) {
            if (sticker.visible) {
                sticker.draw(canvas);
            }
        }
        return bitmap;
    }

    /**
     * The icons of the selected sticker, placed at its corners: one per corner, the edit icon
     * only on text and the flip icon only on other stickers.
     */
    public List<StickerIcon> visibleIcons() {
        List<StickerIcon> shown = new ArrayList<>();
        if (!showIcons || handlingSticker == null || !handlingSticker.visible) {
            return shown;
        }
        float[] corners = handlingSticker.getCorners();
        // One slot per corner; the first matching icon for a corner wins and later ones for it are
        // skipped.
        boolean[] used = new boolean[4];
        String hidden = handlingSticker instanceof TextSticker ? "FLIP" : "EDIT";
        for (StickerIcon icon : icons) {
            if (!used[icon.position] && !hidden.equals(icon.tag)) {
                used[icon.position] = true;
                // getCorners holds x, y pairs, so corner n sits at indices 2n and 2n + 1;
                // positions must be 0 to 3.
                icon.x = corners[icon.position * 2];
                icon.y = corners[icon.position * 2 + 1];
                shown.add(icon);
            }
        }
        return shown;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (puzzleLayout != null) {
            // Photos first, then stickers over them, then the frame and icons on top.
            drawPuzzle(canvas);
        }
        if (!drawStickers) {
            return;
        }
        for (StickerBase sticker : stickers) {
            if (sticker.visible) {
                sticker.draw(canvas);
            }
        }
        if (handlingSticker != null && handlingSticker.visible) {
            float[] c = handlingSticker.getCorners();
            // The segments join corners 0-1, 1-3, 3-2 and 2-0, so corners 0 and 3 are diagonal in
            // the frame.
            canvas.drawLines(new float[]{c[0], c[1], c[2], c[3], c[2], c[3], c[6], c[7],
                    c[6], c[7], c[4], c[5], c[4], c[5], c[0], c[1]}, selectedPaint);
            for (StickerIcon icon : visibleIcons()) {
                icon.draw(canvas);
            }
        }
    }

    public void drawPuzzle(Canvas canvas) {
        ShapeBounds outer = puzzleLayout.outer;
        for (int i = 0; i < pieces.size() && i < puzzleLayout.getAreaCount(); i++) {
            PuzzlePiece piece = pieces.get(i);
            // Save, clip and restore per piece keep each photo inside its own padded, rounded
            // area.
            canvas.save();
            canvas.clipPath(piece.area.getPath(outer, puzzleLayout.spacing, puzzleLayout.borderSize, puzzleLayout.radius));
            piece.draw(canvas);
            canvas.restore();
        }
        if (needDrawLine) {
            for (GuideLine line : puzzleLayout.lines) {
                canvas.drawLine(line.start.x, line.start.y, line.end.x, line.end.y, linePaint);
            }
        }
        if (needDrawOuterLine) {
            canvas.drawRect(outer.getLeft(), outer.getTop(), outer.getRight(), outer.getBottom(), linePaint);
        }
        if (selectedLine != null) {
            canvas.drawLine(selectedLine.start.x, selectedLine.start.y, selectedLine.end.x, selectedLine.end.y, selectedPaint);
        }
        if (!showPieceHighlight) {
            return;
        }
        // Both the selected piece and the swap target are outlined.
        for (PuzzlePiece piece : new PuzzlePiece[]{selectedPiece, replacePiece}) {
            if (piece != null) {
                canvas.drawPath(piece.area.getPath(outer, puzzleLayout.spacing, puzzleLayout.borderSize, puzzleLayout.radius), selectedPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(event, x, y);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger turns a move into a zoom only for a sticker or a piece.
                if (mode == STICKER || mode == PIECE) {
                    Matrix target = mode == STICKER ? handlingSticker.matrix : selectedPiece.matrix;
                    mode = mode == STICKER ? STICKER_ZOOM : PIECE_ZOOM;
                    startTransform(target, x, y, event.getX(1), event.getY(1));
                    // Must follow startTransform, which set the pivot to the first finger: fingers
                    // at (100, 100) and (300, 100) give distance 200 and pivot (200, 100); spread
                    // to 300 apart they scale by 1.5 about that pivot.
                    pivot.set((x + event.getX(1)) / 2f, (y + event.getY(1)) / 2f);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Latches: once past the slop it stays true until the next down.
                moved |= Math.hypot(x - downX, y - downY) > touchSlop;
                onMove(event, x, y);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Only sticker zoom ends on a lifted finger; a piece zoom lasts to the final up so
                // finishPiece still sees PIECE_ZOOM.
                if (mode == STICKER_ZOOM) {
                    mode = NONE;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                onUp(event);
                break;
        }
        invalidate();
        return true;
    }

    public void onDown(MotionEvent event, float x, float y) {
        downX = x;
        downY = y;
        moved = false;
        mode = NONE;
        currentIcon = null;
        for (StickerIcon icon : visibleIcons()) {
            if (icon.contains(x, y)) {
                currentIcon = icon;
            }
        }
        StickerBase touched = null;
        for (StickerBase sticker : stickers) {
            if (sticker.visible && sticker.contains(x, y)) {
                touched = sticker;
            }
        }
        // Precedence: icon, then sticker, then line, then piece.
        if (currentIcon != null) {
            mode = ICON;
            PointF center = handlingSticker.getCenter();
            startTransform(handlingSticker.matrix, center.x, center.y, x, y);
            if (currentIcon.event != null) {
                currentIcon.event.onActionDown(this, event);
            }
        } else if (touched != null) {
            mode = STICKER;
            setHandlingSticker(touched);
            stickers.remove(touched);
            // Moving it to the end puts it on top for drawing and hit testing.
            stickers.add(touched);
            startTransform(touched.matrix, x, y, x, y);
        } else {
            // A touch off every sticker clears the sticker selection, even with touch disabled.
            setHandlingSticker(null);
            if (!touchEnable || puzzleLayout == null) {
                return;
            }
            selectedLine = findLine(x, y);
            if (selectedLine != null) {
                mode = LINE;
                pendingPieces.clear();
                for (PuzzlePiece piece : pieces) {
                    ShapeBounds a = piece.area;
                    if (a.leftLine == selectedLine || a.topLine == selectedLine || a.rightLine == selectedLine || a.bottomLine == selectedLine) {
                        pendingPieces.add(piece);
                    }
                }
            } else {
                // Overwritten even with null, so a touch in a gap clears the selection without
                // calling the unselect listener.
                selectedPiece = findPiece(x, y);
                if (selectedPiece != null) {
                    mode = PIECE;
                    startTransform(selectedPiece.matrix, x, y, x, y);
                }
            }
        }
    }

    public void onMove(MotionEvent event, float x, float y) {
        if (mode == ICON && currentIcon.event != null) {
            currentIcon.event.onActionMove(this, event);
        } else if (mode == STICKER || mode == PIECE) {
            Matrix target = mode == STICKER ? handlingSticker.matrix : selectedPiece.matrix;
            target.set(downMatrix);
            // Offset from the down point, not from the last move.
            target.postTranslate(x - downX, y - downY);
            if (mode == PIECE) {
                PuzzlePiece over = findPiece(x, y);
                replacePiece = over != selectedPiece ? over : null;
            }
        } else if ((mode == STICKER_ZOOM || mode == PIECE_ZOOM) && event.getPointerCount() > 1) {
            Matrix target = mode == STICKER_ZOOM ? handlingSticker.matrix : selectedPiece.matrix;
            // Stickers scale and turn; pieces only scale.
            transform(target, x, y, event.getX(1), event.getY(1), mode == STICKER_ZOOM);
        } else if (mode == LINE) {
            moveLine(selectedLine, selectedLine.orientation == Shape.Orientation.HORIZONTAL ? y : x);
        }
    }

    public void onUp(MotionEvent event) {
        if (mode == ICON && currentIcon.event != null) {
            currentIcon.event.onActionUp(this, event);
        } else if (mode == STICKER && !moved) {
            // a second tap on the same sticker soon after the first asks to edit it
            if (handlingSticker == lastTapped && event.getEventTime() - lastTapTime < 300 && stickerListener != null) {
                // Within the 300 ms window a tap ending at 1250 ms after one at 1000 ms fires; the
                // time is recorded after the check.
                stickerListener.onStickerTapped(handlingSticker);
            }
            lastTapped = handlingSticker;
            lastTapTime = event.getEventTime();
        } else if (mode == PIECE || mode == PIECE_ZOOM) {
            finishPiece();
        }
        mode = NONE;
        selectedLine = null;
        pendingPieces.clear();
    }

    /**
     * Dropped on another piece: the two swap photos. A tap on the selected piece unselects it;
     * any other tap, pan or zoom selects the piece.
     */
    public void finishPiece() {
        PuzzlePiece piece = selectedPiece;
        // Swap only after a real one-finger drag that ended over another piece.
        if (mode == PIECE && moved && replacePiece != null) {
            Drawable drawable = piece.drawable;
            piece.setDrawable(replacePiece.drawable);
            replacePiece.setDrawable(drawable);
            piece.fit();
            replacePiece.fit();
            replacePiece = null;
            selectedPiece = null;
            if (previousPiece != null && unselectedListener != null) {
                unselectedListener.onPieceUnselected();
            }
            previousPiece = null;
            return;
        }
        replacePiece = null;
        piece.fill();
        // A tap, not a drag, on the piece already selected: the first tap on a piece selects it,
        // the second unselects it.
        if (!moved && piece == previousPiece) {
            selectedPiece = null;
            previousPiece = null;
            if (unselectedListener != null) {
                unselectedListener.onPieceUnselected();
            }
        } else {
            previousPiece = piece;
            if (selectedListener != null) {
                selectedListener.onPieceSelected(piece, pieces.indexOf(piece));
            }
        }
    }

    public PuzzlePiece findPiece(float x, float y) {
        for (int i = 0; i < pieces.size() && i < puzzleLayout.getAreaCount(); i++) {
            if (pieces.get(i).area.contains(x, y)) {
                return pieces.get(i);
            }
        }
        return null;
    }

    public GuideLine findLine(float x, float y) {
        for (GuideLine line : puzzleLayout.lines) {
            boolean horizontal = line.orientation == Shape.Orientation.HORIZONTAL;
            float along = horizontal ? x : y;
            // Within 20 px across the line and strictly between its ends along it; the first such
            // line in list order wins.
            if (Math.abs((horizontal ? y : x) - line.position()) < 20
                    && along > (horizontal ? line.start.x : line.start.y) && along < (horizontal ? line.end.x : line.end.y)) {
                return line;
            }
        }
        return null;
    }

    /**
     * Moves the line, no closer to the far side of any area beside it than twice the padding
     * plus 40 px; the lines attached to it follow and the photos beside it cover their areas
     * again.
     */
    public void moveLine(GuideLine line, float position) {
        boolean horizontal = line.orientation == Shape.Orientation.HORIZONTAL;
        // With padding 10 the gap is 60: an area above starting at 100 and one below ending at 500
        // confine a horizontal line to 160..440.
        float gap = padding * 2 + 40;
        float min = -Float.MAX_VALUE;
        float max = Float.MAX_VALUE;
        for (ShapeBounds a : puzzleLayout.areas) {
            if ((horizontal ? a.bottomLine : a.rightLine) == line) {
                min = Math.max(min, (horizontal ? a.getTop() : a.getLeft()) + gap);
            }
            if ((horizontal ? a.topLine : a.leftLine) == line) {
                max = Math.min(max, (horizontal ? a.getBottom() : a.getRight()) - gap);
            }
        }
        // Areas too small for any position leave the line where it is.
        if (min > max) {
            return;
        }
        line.moveTo(Math.max(min, Math.min(max, position)));
        puzzleLayout.update();
        for (PuzzlePiece piece : pendingPieces) {
            piece.fill();
        }
        invalidate();
    }

    public void startTransform(Matrix target, float ax, float ay, float bx, float by) {
        downMatrix.set(target);
        pivot.set(ax, ay);
        downDistance = (float) Math.hypot(bx - ax, by - ay);
        downRotation = (float) Math.toDegrees(Math.atan2(by - ay, bx - ax));
    }

    /**
     * Scales (and turns) the target about the pivot as far as the distance (and angle) between
     * the two points changed since startTransform.
     */
    public void transform(Matrix target, float ax, float ay, float bx, float by, boolean rotate) {
        // A one-finger start has no distance to divide by, so nothing changes.
        if (downDistance == 0) {
            return;
        }
        float scale = (float) Math.hypot(bx - ax, by - ay) / downDistance;
        target.set(downMatrix);
        target.postScale(scale, scale, pivot.x, pivot.y);
        if (rotate) {
            target.postRotate((float) Math.toDegrees(Math.atan2(by - ay, bx - ax)) - downRotation, pivot.x, pivot.y);
        }
    }
}
