package com.bravilin.photolab.uiview.collage;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.bravilin.photolab.ShapeBounds;

/**
 * One photo of the collage, placed by matrix over its area.
 */
public class PuzzlePiece {

    public Drawable drawable;
    public Matrix matrix = new Matrix();
    public ShapeBounds area;

    public PuzzlePiece(Drawable drawable, ShapeBounds area) {
        this.drawable = drawable;
        this.area = area;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public RectF getMappedRect() {
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        matrix.mapRect(rect);
        return rect;
    }

    /**
     * Scales the photo to cover the area and centres it.
     */
    public void fit() {
        float w = drawable.getIntrinsicWidth();
        float h = drawable.getIntrinsicHeight();
        // Cover rather than contain: the larger ratio makes one side match the area exactly and
        // the other overflow. For example, a 100x100 photo in a 200x100 area gives scale max(2, 1)
        // = 2, so the photo is 200x200 with 50 px cut off at the top and bottom.
        float scale = Math.max(area.getWidth() / w, area.getHeight() / h);
        matrix.setScale(scale, scale);
        // The offset is negative on the overflowing axis, which centres the overflow. The scale is
        // set before the translation, so the translation happens in area coordinates.
        matrix.postTranslate(area.getLeft() + (area.getWidth() - w * scale) / 2f,
                area.getTop() + (area.getHeight() - h * scale) / 2f);
    }

    /**
     * After a pan, zoom or area change: scales up and moves the photo just enough to cover the
     * area again.
     */
    public void fill() {
        RectF r = getMappedRect();
        float scale = Math.max(area.getWidth() / r.width(), area.getHeight() / r.height());
        // This only ever enlarges the photo; a photo that already covers the area keeps its zoom.
        // It scales about its own centre so the shift below stays small.
        if (scale > 1) {
            matrix.postScale(scale, scale, r.centerX(), r.centerY());
            r = getMappedRect();
        }
        // After the scale, the photo is at least as wide as the area, so only one side can show a
        // gap. A gap on the left pulls the photo left; otherwise a gap on the right pushes it
        // right.
        float dx = r.left > area.getLeft() ? area.getLeft() - r.left : Math.max(0, area.getRight() - r.right);
        float dy = r.top > area.getTop() ? area.getTop() - r.top : Math.max(0, area.getBottom() - r.bottom);
        matrix.postTranslate(dx, dy);
    }

    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        // The bounds are the intrinsic size, so the matrix acts on the same rectangle that
        // getMappedRect maps.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        canvas.restore();
    }
}
