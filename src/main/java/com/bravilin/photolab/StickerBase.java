package com.bravilin.photolab;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.View;

/**
 * A sticker on the collage: its content is drawn in a width x height box placed by matrix.
 */
public abstract class StickerBase {

    public boolean visible = true;
    public Matrix matrix = new Matrix();
    /**
     * Range 0 to 255; setAlpha redraws the view when one is attached.
     */
    public int alpha = 255;
    // the view showing the sticker, redrawn when the alpha changes
    public View view;

    public abstract int getWidth();

    public abstract int getHeight();

    /**
     * Draws the content in its own box; draw() places it.
     */
    public abstract void drawContent(Canvas canvas);

    public void setAlpha(int alpha) {
        this.alpha = alpha;
        if (view != null) {
            view.invalidate();
        }
    }

    public void draw(Canvas canvas) {
        canvas.save();
        // Applied on top of the canvas's own transform; save and restore keep it from reaching
        // later draws.
        canvas.concat(matrix);
        drawContent(canvas);
        canvas.restore();
    }

    /**
     * The four corners on screen: left-top, right-top, left-bottom, right-bottom (x, y pairs).
     */
    public float[] getCorners() {
        // Same order as the StickerIcon positions 0 to 3.
        float[] corners = {0, 0, getWidth(), 0, 0, getHeight(), getWidth(), getHeight()};
        matrix.mapPoints(corners);
        return corners;
    }

    public PointF getCenter() {
        float[] center = {getWidth() / 2f, getHeight() / 2f};
        matrix.mapPoints(center);
        return new PointF(center[0], center[1]);
    }

    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        // Points on the box edges count as inside.
        return point[0] >= 0 && point[0] <= getWidth() && point[1] >= 0 && point[1] <= getHeight();
    }

    public void flip() {
        // Mirrors about the centre of the sticker's own box, so it stays in place on screen.
        matrix.preScale(-1, 1, getWidth() / 2f, getHeight() / 2f);
    }
}
