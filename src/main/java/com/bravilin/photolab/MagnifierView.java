/*
 * show stores the drawing point and brush radius, then requests a redraw. onDraw maps the shared
 * shader so that point lands at the center of the circle.
 */
package com.bravilin.photolab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.View;

/**
 * The erase tool's magnifier: while a finger draws, a circle in the top-left corner shows the
 * photo (EraseFragment.shader) around the drawing point at twice its size, with the brush ring.
 */
public class MagnifierView extends View {
    /**
     * The circle is drawn with its center at SIZE / 2 and a radius of SIZE / 2, so it fills a SIZE
     * by SIZE square from the view's origin.
     */
    public static final float SIZE = 150f;
    public boolean showing;
    public float pointX, pointY, radius;
    public final Paint shaderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MagnifierView(Context context) {
        super(context);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(3f);
        ringPaint.setColor(Color.RED);
    }

    public void show(boolean showing, float x, float y, float radius) {
        this.showing = showing;
        this.pointX = x;
        this.pointY = y;
        this.radius = radius;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Nothing is drawn until show(true, ...) has been called and EraseFragment.shader is set.
        if (!showing || EraseFragment.shader == null) {
            return;
        }
        float c = SIZE / 2f;
        Matrix matrix = new Matrix();
        matrix.setScale(2f, 2f);
        // Example: the point (100, 40) scales to (200, 80), and translating by (75 - 200, 75 - 80)
        // moves it to (75, 75), the circle's center.
        matrix.postTranslate(c - pointX * 2f, c - pointY * 2f);
        EraseFragment.shader.setLocalMatrix(matrix);
        shaderPaint.setShader(EraseFragment.shader);
        canvas.drawColor(Color.TRANSPARENT);
        canvas.drawCircle(c, c, c, shaderPaint);
        // The ring radius is doubled to match the 2x zoom, so it outlines the brush at the
        // magnified size.
        canvas.drawCircle(c, c, radius * 2f, ringPaint);
    }
}
