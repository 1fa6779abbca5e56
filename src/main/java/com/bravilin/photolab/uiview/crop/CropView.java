/*
 * Keeps the crop frame in bitmap pixels and converts only at the edges. scale() works out the fit
 * scale and rewrites imageRect on each draw and each touch, so both use the current view size.
 * onDraw maps the frame from bitmap pixels into view pixels, and onTouchEvent maps touch points
 * from view pixels into bitmap pixels. A move event uses the delta from the last stored point.
 * getCroppedBitmap rounds the frame and clamps it to the bitmap. Setting a bitmap or a mode
 * rebuilds the frame through resetFrame and redraws.
 */
package com.bravilin.photolab.uiview.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a bitmap fitted into the view with a crop frame over it. The frame is kept in bitmap
 * pixels: a ratio mode sets it to the largest centred frame of that ratio; dragging inside moves
 * it, dragging a corner resizes it (keeping the ratio unless the mode is FREE).
 */
public class CropView extends View {
    /**
     * ratioX:ratioY is the frame's width to height. Every use checks FREE first, so FREE's 0:0 is
     * never divided.
     */
    public enum CropMode {
        FREE(0, 0), SQUARE(1, 1), RATIO_3_4(3, 4), RATIO_4_3(4, 3), RATIO_9_16(9, 16), RATIO_16_9(16, 9);

        public final int ratioX;
        public final int ratioY;

        CropMode(int ratioX, int ratioY) {
            this.ratioX = ratioX;
            this.ratioY = ratioY;
        }
    }

    /**
     * Null until setImageBitmap. Drawing and touch then do nothing, and getCroppedBitmap returns
     * null.
     */
    public Bitmap bitmap;
    public CropMode cropMode = CropMode.FREE;
    /**
     * In bitmap pixels, not view pixels, so it stays valid when the view is resized.
     */
    public final RectF frame = new RectF();
    public final RectF imageRect = new RectF();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Index into the corner order used in onTouchEvent: 0 top-left, 1 top-right, 2 bottom-left, 3
     * bottom-right. -1 means the whole frame moves.
     */
    public int dragCorner = -1;
    /**
     * The previous touch point in bitmap pixels. A move shifts the frame by the change since this
     * point.
     */
    public float lastX;
    public float lastY;

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        resetFrame();
    }

    public void setCropMode(CropMode mode) {
        this.cropMode = mode;
        resetFrame();
    }

    /**
     * The part of the bitmap inside the frame, or null when no bitmap is set.
     */
    public Bitmap getCroppedBitmap() {
        if (bitmap == null) {
            return null;
        }
        // Rounds, then clamps to the bitmap so the area is never zero. Example: a 100x80 bitmap
        // with frame left 90.4 and width 20 gives left 90 and width min(10, 20) = 10.
        int left = Math.max(0, Math.round(frame.left));
        int top = Math.max(0, Math.round(frame.top));
        int width = Math.max(1, Math.min(bitmap.getWidth() - left, Math.round(frame.width())));
        int height = Math.max(1, Math.min(bitmap.getHeight() - top, Math.round(frame.height())));
        return Bitmap.createBitmap(bitmap, left, top, width, height);
    }

    public void resetFrame() {
        if (bitmap != null) {
            float w = bitmap.getWidth();
            float h = bitmap.getHeight();
            if (cropMode != CropMode.FREE) {
                // Takes the largest frame of the ratio that fits. Example: a 4000x3000 bitmap in
                // SQUARE has 1.33 > 1, so w becomes 3000 and the frame is (500, 0, 3500, 3000).
                float ratio = (float) cropMode.ratioX / cropMode.ratioY;
                if (w / h > ratio) {
                    w = h * ratio;
                } else {
                    h = w / ratio;
                }
            }
            frame.set((bitmap.getWidth() - w) / 2f, (bitmap.getHeight() - h) / 2f, (bitmap.getWidth() + w) / 2f, (bitmap.getHeight() + h) / 2f);
        }
        invalidate();
    }

    public float scale() {
        // Uses the smaller factor so the whole bitmap fits, centred with bars on one axis.
        // Example: a 1000x1000 view and a 4000x3000 bitmap give scale 0.25 and imageRect (0, 125,
        // 1000, 875).
        float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        float left = (getWidth() - bitmap.getWidth() * scale) / 2f;
        float top = (getHeight() - bitmap.getHeight() * scale) / 2f;
        imageRect.set(left, top, left + bitmap.getWidth() * scale, top + bitmap.getHeight() * scale);
        return scale;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float scale = scale();
        canvas.drawBitmap(bitmap, null, imageRect, null);
        RectF shown = new RectF(imageRect.left + frame.left * scale, imageRect.top + frame.top * scale, imageRect.left + frame.right * scale, imageRect.top + frame.bottom * scale);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x88000000);
        // Four bands dim what lies outside the frame: a full-width band above and one below, then
        // left and right pieces only between the frame's top and bottom, so no area is dimmed
        // twice.
        canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, shown.top, paint);
        canvas.drawRect(imageRect.left, shown.bottom, imageRect.right, imageRect.bottom, paint);
        canvas.drawRect(imageRect.left, shown.top, shown.left, shown.bottom, paint);
        canvas.drawRect(shown.right, shown.top, imageRect.right, shown.bottom, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3f);
        paint.setColor(Color.WHITE);
        canvas.drawRect(shown, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || getWidth() == 0) {
            return false;
        }
        float scale = scale();
        // Converts the touch into bitmap pixels so it can be compared with the frame directly.
        float x = (event.getX() - imageRect.left) / scale;
        float y = (event.getY() - imageRect.top) / scale;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A 40-view-pixel hit zone expressed in bitmap pixels; at scale 0.25 it is 160.
                // The loop doesn't stop at a hit, so when a small frame puts several corners in
                // reach, the highest index wins.
                float touch = 40f / scale;
                float[][] corners = {{frame.left, frame.top}, {frame.right, frame.top}, {frame.left, frame.bottom}, {frame.right, frame.bottom}};
                dragCorner = -1;
                for (int i = 0; i < 4; i++) {
                    if (Math.abs(x - corners[i][0]) < touch && Math.abs(y - corners[i][1]) < touch) {
                        dragCorner = i;
                    }
                }
                // Returning false on a down outside the frame and its corners declines the
                // gesture, so the later events of that gesture don't come here.
                if (dragCorner < 0 && !frame.contains(x, y)) {
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragCorner < 0) {
                    // Clamps the move so the frame stays inside the bitmap. Example: with left at
                    // 10, a drag of -30 moves it by -10.
                    float dx = Math.max(-frame.left, Math.min(bitmap.getWidth() - frame.right, x - lastX));
                    float dy = Math.max(-frame.top, Math.min(bitmap.getHeight() - frame.bottom, y - lastY));
                    frame.offset(dx, dy);
                } else {
                    resizeTo(x, y);
                }
                invalidate();
                break;
            // Up, cancel and any other action end a corner drag.
            default:
                dragCorner = -1;
                break;
        }
        // Also stored on the down event, so the first move's delta starts from the touch-down
        // point.
        lastX = x;
        lastY = y;
        return true;
    }

    /**
     * Moves the dragged corner to (x, y), the opposite corner staying put.
     */
    public void resizeTo(float x, float y) {
        // Even indices are left-side corners, so the fixed x is the right edge. Indices below 2
        // are top corners, so the fixed y is the bottom edge.
        float fixedX = (dragCorner % 2 == 0) ? frame.right : frame.left;
        float fixedY = (dragCorner < 2) ? frame.bottom : frame.top;
        x = Math.max(0, Math.min(bitmap.getWidth(), x));
        y = Math.max(0, Math.min(bitmap.getHeight(), y));
        // abs plus the 20-pixel minimum means a drag past the opposite corner never flips the
        // frame. It stays on the dragged corner's original side.
        float w = Math.max(20f, Math.abs(x - fixedX));
        float h = Math.max(20f, Math.abs(y - fixedY));
        if (cropMode != CropMode.FREE) {
            float ratio = (float) cropMode.ratioX / cropMode.ratioY;
            // The room from the fixed corner to the bitmap edge on the side the frame grows. Width
            // is limited so that w / ratio also fits. Example: 16:9 with fixed (1000, 300) and
            // corner 0 dragged to (200, 0) gives w 800, then min(800, 1000, 300 × 16/9) = 533.3
            // and h 300.
            float maxW = (dragCorner % 2 == 0) ? fixedX : bitmap.getWidth() - fixedX;
            float maxH = (dragCorner < 2) ? fixedY : bitmap.getHeight() - fixedY;
            w = Math.min(Math.min(w, maxW), maxH * ratio);
            h = w / ratio;
        }
        float left = (dragCorner % 2 == 0) ? fixedX - w : fixedX;
        float top = (dragCorner < 2) ? fixedY - h : fixedY;
        frame.set(left, top, left + w, top + h);
    }
}
