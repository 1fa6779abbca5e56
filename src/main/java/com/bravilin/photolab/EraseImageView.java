/*
 * Keeps two bitmaps: baseBitmap, an immutable copy of the first photo set, and workBitmap, the
 * mutable copy that is shown and edited. Touches are mapped into bitmap coordinates. Stroke modes
 * paint on workBitmap while the finger moves but are recorded only on release. Flood and lasso
 * changes are painted when addChange records them. Touch does nothing until setImageBitmap has
 * supplied a photo and setTouchEnabled(true) has been called.
 */
package com.bravilin.photolab;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.ArrayList;
import java.util.ArrayDeque;

/**
 * The cut-out view of the erase tool. It shows a working copy of the photo and changes it by
 * touch: ERASE_MANUAL erases circles along the finger's path, ERASE_AUTO erases the connected
 * area of the touched colour (within the threshold), ERASE_LASSO draws a lasso that setCutInside
 * then cuts inside or outside, ERASE_RESTORE restores the original along the path (the modes of
 * EraseFragment). The drawing point sits offset pixels above
 * the finger. Every change is kept in changeList, so undo and redo replay the list from the
 * original (baseBitmap) up to currentIndex.
 */
public class EraseImageView extends AppCompatImageView {

    /**
     * Called when a lasso is closed, with the value 5.
     */
    public interface OnStateChangeListener {
        void onStateChanged(int state);
    }

    /** One recorded change, in bitmap coordinates. */
    public static class Change {
        /**
         * One of EraseFragment's ERASE_ constants. It decides which other fields matter: path and
         * radius for strokes, path and inside for a lasso, and x, y and threshold for auto erase.
         */
        public final int mode;
        public final Path path;
        /**
         * In bitmap pixels, already converted from view pixels by bitmapRadius when the change was
         * recorded.
         */
        public final float radius;
        public final int x, y, threshold;
        public final boolean inside;

        public Change(int mode, Path path, float radius, int x, int y, int threshold, boolean inside) {
            this.mode = mode;
            this.path = path;
            this.radius = radius;
            this.x = x;
            this.y = y;
            this.threshold = threshold;
            this.inside = inside;
        }
    }

    /**
     * True from finger down to finger up; drives the magnifier and the brush circle.
     */
    public boolean isDrawing;
    /**
     * Never edited after the first copy; replays start from it, and restore strokes copy pixels
     * from it.
     */
    public Bitmap baseBitmap;
    public Bitmap workBitmap;
    /**
     * Index of the last applied change; -1 means none, and any entries after it form the redo
     * tail.
     */
    public int currentIndex = -1;
    public final ArrayList<Change> changeList = new ArrayList<>();
    /**
     * Holds each recorded change's mode, kept the same length as changeList by addChange.
     */
    public final ArrayList<Integer> stateList = new ArrayList<>();
    public EraseUndoRedoHandler undoRedoListener;
    public OnStateChangeListener actionListener;
    public MagnifierView shaderView;
    public boolean touchEnabled;
    public int mode;
    /**
     * In view pixels; bitmapRadius converts it for each stroke.
     */
    public int radius = 20;
    /**
     * Vertical distance in view pixels between the finger and the drawing point.
     */
    public int offset;
    /**
     * Colour tolerance for auto erase; floodErase compares threshold * 3 with the summed channel
     * differences.
     */
    public int threshold = 20;
    public Path currentPath;
    /**
     * A closed lasso waiting for setCutInside; cleared when cut or when the mode changes.
     */
    public Path lassoPath;
    /**
     * lastX and lastY are the previous point in bitmap coordinates, used for live segments; touchX
     * and touchY are the drawing point in view coordinates, used for the brush circle.
     */
    public float lastX, lastY, touchX, touchY;
    public final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public EraseImageView(Context context) {
        super(context);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(3f);
        outlinePaint.setColor(Color.RED);
    }

    /**
     * The first bitmap set becomes the original; later calls only change what is shown.
     */
    @Override
    public void setImageBitmap(Bitmap bitmap) {
        // Only the first non-null bitmap is copied, and workBitmap is then shown so live strokes
        // appear at once.
        if (baseBitmap == null && bitmap != null) {
            baseBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
            workBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            bitmap = workBitmap;
        }
        super.setImageBitmap(bitmap);
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setMODE(int mode) {
        this.mode = mode;
        // Dropping the pending lasso keeps an old outline from being cut after a mode change.
        lassoPath = null;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public void setShaderView(MagnifierView magnifierView) {
        shaderView = magnifierView;
    }

    public void setUndoRedoListener(EraseUndoRedoHandler listener) {
        undoRedoListener = listener;
    }

    public void setActionListener(OnStateChangeListener listener) {
        actionListener = listener;
    }

    /** Cuts the closed lasso: inside clears the enclosed area, outside everything else. */
    public void setCutInside(boolean inside) {
        if (lassoPath == null) {
            return;
        }
        // addChange paints lasso changes itself, so recording the change here also clears the
        // pixels.
        addChange(new Change(EraseFragment.ERASE_LASSO, lassoPath, 0, 0, 0, 0, inside));
        lassoPath = null;
        invalidate();
    }

    public Bitmap getFinalBitmap() {
        // Returns an immutable copy, so later edits to workBitmap do not alter it.
        return workBitmap.copy(Bitmap.Config.ARGB_8888, false);
    }

    /** Replays the changes up to currentIndex onto a fresh copy of the original. */
    public void redrawChanges() {
        // Starting from a fresh copy of baseBitmap drops every edit, including live strokes, so
        // lowering currentIndex before this call undoes changes.
        workBitmap = baseBitmap.copy(Bitmap.Config.ARGB_8888, true);
        // The size check keeps a currentIndex past the end of the list from reading out of range.
        for (int i = 0; i <= currentIndex && i < changeList.size(); i++) {
            apply(changeList.get(i));
        }
        super.setImageBitmap(workBitmap);
        invalidate();
    }

    public void addChange(Change change) {
        // A new change after an undo drops the redo tail from both lists; with 5 changes and
        // currentIndex 2, the last two are removed.
        while (changeList.size() > currentIndex + 1) {
            changeList.remove(changeList.size() - 1);
            stateList.remove(stateList.size() - 1);
        }
        // Strokes were already painted by drawSegment during the touch, so only flood and lasso
        // changes are painted here.
        if (change.mode != EraseFragment.ERASE_MANUAL && change.mode != EraseFragment.ERASE_RESTORE) {
            apply(change);
        }
        changeList.add(change);
        stateList.add(change.mode);
        currentIndex++;
        if (undoRedoListener != null) {
            // The count passed is the number of applied changes, which now equals the list length.
            undoRedoListener.onUndoStateChanged(true, currentIndex + 1);
            undoRedoListener.onRedoStateChanged(false, 0);
        }
    }

    public Paint strokePaint(Change change) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        // Stroke width is the diameter, so a radius of 10 gives a 20-pixel stroke.
        paint.setStrokeWidth(change.radius * 2f);
        if (change.mode == EraseFragment.ERASE_RESTORE) {
            // The shader samples baseBitmap at the same coordinates, and SRC writes those original
            // pixels back, restoring what was erased under the stroke.
            paint.setShader(new BitmapShader(baseBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        } else {
            // CLEAR makes the stroked pixels fully transparent.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }
        return paint;
    }

    public void apply(Change change) {
        Canvas canvas = new Canvas(workBitmap);
        if (change.mode == EraseFragment.ERASE_MANUAL || change.mode == EraseFragment.ERASE_RESTORE) {
            canvas.drawPath(change.path, strokePaint(change));
        } else if (change.mode == EraseFragment.ERASE_LASSO) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            // A copy is filled so that setting the fill type leaves the recorded path unchanged
            // for later replays.
            Path path = new Path(change.path);
            // WINDING clears the enclosed area; INVERSE_WINDING clears everything outside it.
            path.setFillType(change.inside ? Path.FillType.WINDING : Path.FillType.INVERSE_WINDING);
            canvas.drawPath(path, paint);
        } else if (change.mode == EraseFragment.ERASE_AUTO) {
            floodErase(change.x, change.y, change.threshold);
        }
    }

    /** Clears the pixels connected to (x, y) whose colour is within threshold of its colour. */
    public void floodErase(int x, int y, int threshold) {
        int w = workBitmap.getWidth();
        int h = workBitmap.getHeight();
        // A start point outside the bitmap erases nothing.
        if (x < 0 || y < 0 || x >= w || y >= h) {
            return;
        }
        int[] pixels = new int[w * h];
        workBitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // The colour under the start point is the reference; if it is already transparent, the
        // loop clears nothing.
        int target = pixels[y * w + x];
        // Pixels are marked when queued, so each is queued at most once and the search takes at
        // most w * h steps.
        boolean[] seen = new boolean[w * h];
        ArrayDeque<Integer> queue = new ArrayDeque<>();
        queue.add(y * w + x);
        seen[y * w + x] = true;
        while (!queue.isEmpty()) {
            int p = queue.poll();
            int c = pixels[p];
            // Transparent pixels and pixels too far from the target stop the fill. With threshold
            // 20 the limit is 60: target (200, 100, 50) and pixel (220, 90, 70) differ by 20 + 10
            // + 20 = 50, so that pixel is cleared.
            if (Color.alpha(c) == 0 || Math.abs(Color.red(c) - Color.red(target)) + Math.abs(Color.green(c) - Color.green(target))
                    + Math.abs(Color.blue(c) - Color.blue(target)) > threshold * 3) {
                continue;
            }
            pixels[p] = Color.TRANSPARENT;
            // px is the column. Left and right neighbours are skipped at row edges so the fill
            // does not wrap to the next row, and -1 marks a missing neighbour.
            int px = p % w;
            int[] next = {px > 0 ? p - 1 : -1, px < w - 1 ? p + 1 : -1, p >= w ? p - w : -1, p + w < w * h ? p + w : -1};
            for (int n : next) {
                if (n >= 0 && !seen[n]) {
                    seen[n] = true;
                    queue.add(n);
                }
            }
        }
        // The pixels are written back once, after the whole search.
        workBitmap.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    public float[] toBitmap(float x, float y) {
        Matrix inverse = new Matrix();
        // The inverse of the image matrix maps view coordinates to bitmap coordinates.
        getImageMatrix().invert(inverse);
        // The offset is subtracted in view pixels before mapping, so the drawing point sits above
        // the finger.
        float[] point = {x, y - offset};
        inverse.mapPoints(point);
        return point;
    }

    public float bitmapRadius() {
        Matrix inverse = new Matrix();
        getImageMatrix().invert(inverse);
        // Converts the view-pixel radius to bitmap pixels; with the image drawn at scale 2, a
        // radius of 20 becomes 10.
        return inverse.mapRadius(radius);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the touch go to other handlers when editing is not possible.
        if (!touchEnabled || workBitmap == null || mode == EraseFragment.ERASE_CLEARALL) {
            return false;
        }
        float[] p = toBitmap(event.getX(), event.getY());
        touchX = event.getX();
        touchY = event.getY() - offset;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                isDrawing = true;
                currentPath = new Path();
                currentPath.moveTo(p[0], p[1]);
                lastX = p[0];
                lastY = p[1];
                if (mode == EraseFragment.ERASE_MANUAL || mode == EraseFragment.ERASE_RESTORE) {
                    // The 0.1-pixel step gives a plain tap a segment to stroke, so a tap still
                    // leaves a dot.
                    currentPath.lineTo(p[0] + 0.1f, p[1]);
                    // lastX and lastY were just set to this point, so the first live segment
                    // starts here.
                    drawSegment(p);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A move or up without a preceding down has no path and is ignored.
                if (currentPath == null) {
                    break;
                }
                currentPath.lineTo(p[0], p[1]);
                if (mode == EraseFragment.ERASE_MANUAL || mode == EraseFragment.ERASE_RESTORE) {
                    drawSegment(p);
                }
                lastX = p[0];
                lastY = p[1];
                break;
            case MotionEvent.ACTION_UP:
                if (currentPath == null) {
                    break;
                }
                isDrawing = false;
                if (mode == EraseFragment.ERASE_MANUAL || mode == EraseFragment.ERASE_RESTORE) {
                    // The radius is converted at release, using the radius set at that moment.
                    addChange(new Change(mode, currentPath, bitmapRadius(), 0, 0, 0, false));
                } else if (mode == EraseFragment.ERASE_AUTO) {
                    // Auto erase uses the release point, truncated to whole pixels.
                    addChange(new Change(EraseFragment.ERASE_AUTO, null, 0, (int) p[0], (int) p[1], threshold, false));
                } else if (mode == EraseFragment.ERASE_LASSO) {
                    currentPath.close();
                    lassoPath = currentPath;
                    if (actionListener != null) {
                        // The lasso is only kept here; setCutInside performs the cut.
                        actionListener.onStateChanged(5);
                    }
                }
                currentPath = null;
                break;
            default:
                break;
        }
        if (shaderView != null) {
            // The magnifier receives the bitmap point and radius on every event, and isDrawing
            // tells it whether a touch is in progress.
            shaderView.show(isDrawing, p[0], p[1], bitmapRadius());
        }
        invalidate();
        return true;
    }

    public void drawSegment(float[] p) {
        Path segment = new Path();
        segment.moveTo(lastX, lastY);
        segment.lineTo(p[0] + 0.1f, p[1]);
        // Paints onto workBitmap at once so the change shows during the gesture; the full path is
        // recorded only on release.
        new Canvas(workBitmap).drawPath(segment, strokePaint(new Change(mode, segment, bitmapRadius(), 0, 0, 0, false)));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // While a lasso is being drawn, its live path is outlined; otherwise the pending lasso, if
        // there is one.
        Path outline = currentPath != null && mode == EraseFragment.ERASE_LASSO ? currentPath : lassoPath;
        if (outline != null) {
            Path shown = new Path(outline);
            // Paths are stored in bitmap coordinates, so they are mapped through the image matrix
            // for display.
            shown.transform(getImageMatrix());
            canvas.drawPath(shown, outlinePaint);
        }
        if (isDrawing && (mode == EraseFragment.ERASE_MANUAL || mode == EraseFragment.ERASE_RESTORE)) {
            // The circle is drawn at the offset drawing point using the view-pixel radius.
            canvas.drawCircle(touchX, touchY, radius, outlinePaint);
        }
    }
}
