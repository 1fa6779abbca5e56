/*
 * All placement lives in one Matrix that maps bitmap coordinates to view coordinates. Drawing, hit
 * tests and gestures all read it through corner() and getContentRect(). Fitting is deferred:
 * setBitmap and updateBitmap only set pendingCenter, and the next onDraw with a measured width
 * computes the fit. Touch runs a small state machine in mode: 0 idle, 1 dragging, 2 scaling and
 * rotating around the content centre. color, font, text, align, circle and editing are plain
 * values stored for callers.
 */
package com.bravilin.photolab;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * A movable bitmap layer over the photo (a sticker, or rendered text). While focusable it shows a
 * frame and its corner icons: delete (top left), flip (bottom left), edit (top right, text only)
 * and zoom/rotate (bottom right). Dragging the body moves it. A new sticker fills 0.8 of the view;
 * new text keeps its rendered size, or shrinks to 0.8 of the view.
 */
public class StickerView extends View {
    public boolean editing;
    public final boolean isText;
    public Bitmap bitmap;
    public final Matrix matrix = new Matrix();
    /**
     * Set when a new bitmap should be fitted; cleared by the first onDraw after the view has a
     * width.
     */
    public boolean pendingCenter;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 12 dp in pixels: at density 2.0 it is 24 px, and a tap counts as hitting an icon within 1.5
     * times that, 36 px.
     */
    public final float iconRadius;
    public int mode;
    /**
     * Last touch point for drags, and last distance and angle from the content centre for the zoom
     * handle, so each move applies only the change since the previous event.
     */
    public float lastX, lastY, lastDistance, lastAngle;
    public String color, font, text;
    public int align, circle;

    public StickerView(Context context) {
        this(context, false);
    }

    public StickerView(Context context, boolean isText) {
        super(context);
        this.isText = isText;
        this.iconRadius = 12 * context.getResources().getDisplayMetrics().density;
    }

    /** Sets the layer bitmap; with center true it is placed in the middle of the view. */
    public void setBitmap(Bitmap bitmap, boolean center) {
        this.bitmap = bitmap;
        // Unlike updateBitmap, this resets the matrix, dropping any earlier move, scale, flip or
        // rotation.
        this.matrix.reset();
        this.pendingCenter = center;
        // Being focusable is what draws the frame and icons and enables their hit tests; the
        // override also redraws.
        setFocusable(true);
        invalidate();
    }

    /** Replaces the bitmap keeping the layer's place; with center true it is placed anew. */
    public void updateBitmap(Bitmap bitmap, boolean center) {
        this.bitmap = bitmap;
        this.pendingCenter = center;
        invalidate();
    }

    public void setEdit(boolean editing) {
        this.editing = editing;
    }

    @Override
    public void setFocusable(boolean focusable) {
        super.setFocusable(focusable);
        invalidate();
    }

    public RectF getContentRect() {
        RectF rect = new RectF();
        if (bitmap != null) {
            rect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            // mapRect gives the axis-aligned bounds of the transformed bitmap, so after a rotation
            // the rect is larger than the bitmap but still centred on the bitmap's centre; with no
            // bitmap it stays empty at 0,0.
            matrix.mapRect(rect);
        }
        return rect;
    }

    // Corners of the bitmap on screen: 0 top left, 1 top right, 2 bottom right, 3 bottom left.
    public float[] corner(int index) {
        // Example: index 2 maps (width, height) and index 3 maps (0, height); the bitmap must not
        // be null.
        float[] point = {index == 1 || index == 2 ? bitmap.getWidth() : 0, index >= 2 ? bitmap.getHeight() : 0};
        matrix.mapPoints(point);
        return point;
    }

    public boolean inCorner(int index, float x, float y) {
        if (bitmap == null) {
            return false;
        }
        float[] p = corner(index);
        // Round hit area around the mapped corner, so it follows the corner through scaling and
        // rotation.
        return Math.hypot(x - p[0], y - p[1]) <= iconRadius * 1.5f;
    }

    public boolean isInDeleteIcon(float x, float y) {
        return inCorner(0, x, y);
    }

    public boolean isInFlipIcon(float x, float y) {
        return inCorner(3, x, y);
    }

    public boolean isInEditIcon(float x, float y) {
        return isText && inCorner(1, x, y);
    }

    public boolean isInZoomIcon(float x, float y) {
        return inCorner(2, x, y);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        // Waits for a measured width; before layout the view sizes are zero and the fit would
        // shrink the bitmap to nothing.
        if (pendingCenter && getWidth() > 0) {
            pendingCenter = false;
            // Text is capped at scale 1 so it never grows past its rendered size; a sticker has no
            // cap. Example: a 1000 by 500 bitmap in a 600 by 800 view gives min(0.48, 1.28) =
            // 0.48, and a 100 by 50 text gives min(1, 4.8) = 1.
            float scale = Math.min(isText ? 1f : Float.MAX_VALUE, Math.min(getWidth() * 0.8f / bitmap.getWidth(), getHeight() * 0.8f / bitmap.getHeight()));
            matrix.setScale(scale, scale);
            // Centres the scaled bitmap: for the 0.48 example, (600 - 480) / 2 = 60 across and
            // (800 - 240) / 2 = 280 down.
            matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2f, (getHeight() - bitmap.getHeight() * scale) / 2f);
        }
        canvas.drawBitmap(bitmap, matrix, null);
        if (!isFocusable()) {
            return;
        }
        // Flattened corner pairs in frame order, so segment i joins corner i to corner i + 1, and
        // the modulo 8 closes the frame from corner 3 back to corner 0.
        float[] p = {corner(0)[0], corner(0)[1], corner(1)[0], corner(1)[1], corner(2)[0], corner(2)[1], corner(3)[0], corner(3)[1]};
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setColor(Color.WHITE);
        for (int i = 0; i < 4; i++) {
            canvas.drawLine(p[i * 2], p[i * 2 + 1], p[(i * 2 + 2) % 8], p[(i * 2 + 3) % 8], paint);
        }
        paint.setStyle(Paint.Style.FILL);
        // In corner order: red delete, green edit, blue zoom, yellow flip; a zero entry means no
        // circle, so stickers show no edit icon.
        int[] colors = {Color.RED, isText ? Color.GREEN : 0, Color.BLUE, Color.YELLOW};
        for (int i = 0; i < 4; i++) {
            if (colors[i] != 0) {
                paint.setColor(colors[i]);
                canvas.drawCircle(p[i * 2], p[i * 2 + 1], iconRadius, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        RectF rect = getContentRect();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Icons are checked before the body and in this order, so where icons overlap on a
                // tiny layer, delete wins; a delete also removes this view from its parent.
                if (isFocusable() && isInDeleteIcon(x, y)) {
                    ((ViewGroup) getParent()).removeView(this);
                    return true;
                }
                if (isFocusable() && isInFlipIcon(x, y)) {
                    // Mirrors on screen around the bounding-box centre, so the layer flips in
                    // place without shifting.
                    matrix.postScale(-1, 1, rect.centerX(), rect.centerY());
                    invalidate();
                    return true;
                }
                if (isFocusable() && isInZoomIcon(x, y)) {
                    mode = 2;
                    // Distance and angle from the content centre to the touch form the baseline
                    // for the first move.
                    lastDistance = (float) Math.hypot(x - rect.centerX(), y - rect.centerY());
                    lastAngle = (float) Math.toDegrees(Math.atan2(y - rect.centerY(), x - rect.centerX()));
                    return true;
                }
                // Returning false here lets the touch pass to views underneath, and Android then
                // sends no later events of that gesture to this view.
                if (!rect.contains(x, y)) {
                    return false;
                }
                mode = 1;
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == 1) {
                    matrix.postTranslate(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                } else if (mode == 2) {
                    float distance = (float) Math.hypot(x - rect.centerX(), y - rect.centerY());
                    float angle = (float) Math.toDegrees(Math.atan2(y - rect.centerY(), x - rect.centerX()));
                    // Skips scaling when the previous distance was zero, which avoids dividing by
                    // zero if the gesture starts exactly on the centre.
                    if (lastDistance > 0) {
                        // Example: moving the handle from 100 to 150 px away from the centre
                        // scales by 1.5, and going from 30 to 40 degrees rotates by 10.
                        matrix.postScale(distance / lastDistance, distance / lastDistance, rect.centerX(), rect.centerY());
                    }
                    matrix.postRotate(angle - lastAngle, rect.centerX(), rect.centerY());
                    lastDistance = distance;
                    lastAngle = angle;
                }
                invalidate();
                // Reports the event as handled only while a drag or zoom is in progress.
                return mode != 0;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Up or cancel ends any gesture, so the next move does nothing until a new down.
                mode = 0;
                return true;
        }
        return mode != 0;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getFont() {
        return font;
    }

    public void setFont(String font) {
        this.font = font;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getAlign() {
        return align;
    }

    public void setAlign(int align) {
        this.align = align;
    }

    public int getCircle() {
        return circle;
    }

    public void setCircle(int circle) {
        this.circle = circle;
    }
}
