/*
 * Keeps a sorted list of control points and turns them into a 256-entry lookup table.
 * computeTangents solves for the spline's second derivatives, and getLookup then evaluates the
 * spline at each input level. The segment search needs points sorted by x, which addPoint and
 * refresh do by sorting the list. Every curve shares the static handle drawables and handle size.
 */
package com.bravilin.photolab;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import java.util.Collections;
import java.util.Vector;

/**
 * One channel's tone curve: control points on the unit square (y grows downward) joined by a
 * natural cubic spline, plus the paint settings ToneCurveView draws it with.
 */
public class CurveData {
    public static Drawable handleEndpoint;
    public static Drawable handleInterior;
    public static int pointSize = 20;
    public Vector<CurvePoint> points = new Vector<>();
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int curveColor = Color.WHITE;
    public float curveWidth = 2;
    public int diagonalColor = Color.GRAY;
    public float diagonalWidth = 2;
    public int gridColor = Color.DKGRAY;
    public float gridWidth = 1;

    public static int getPadding() {
        return pointSize;
    }

    /**
     * Inserts the point in x order and returns its index.
     */
    public int addPoint(CurvePoint point) {
        points.add(point);
        Collections.sort(points);
        return points.indexOf(point);
    }

    public CurvePoint getPoint(int index) {
        return points.get(index);
    }

    public int getPointCount() {
        return points.size();
    }

    public void refresh() {
        Collections.sort(points);
    }

    /**
     * True only for exactly the two corner points (0,1) and (1,0), the straight diagonal in these
     * y-down coordinates, compared as exact floats.
     */
    public boolean isIdentity() {
        return points.size() == 2 && points.get(0).x == 0 && points.get(0).y == 1 && points.get(1).x == 1 && points.get(1).y == 0;
    }

    /**
     * Second derivatives of the natural cubic spline through the points.
     */
    public double[] computeTangents(CurvePoint[] p) {
        int n = p.length;
        double[] y2 = new double[n];
        double[] u = new double[n];
        // This is the forward pass of the tridiagonal solve. The end values of y2 stay 0, which is
        // the natural spline condition. With fewer than three points, every value is 0, so the
        // curve is straight segments.
        for (int i = 1; i < n - 1; i++) {
            double sig = (p[i].x - p[i - 1].x) / (p[i + 1].x - p[i - 1].x);
            double q = sig * y2[i - 1] + 2;
            y2[i] = (sig - 1) / q;
            u[i] = (p[i + 1].y - p[i].y) / (p[i + 1].x - p[i].x) - (p[i].y - p[i - 1].y) / (p[i].x - p[i - 1].x);
            u[i] = (6 * u[i] / (p[i + 1].x - p[i - 1].x) - sig * u[i - 1]) / q;
        }
        for (int k = n - 2; k >= 0; k--) {
            y2[k] = y2[k] * y2[k + 1] + u[k];
        }
        return y2;
    }

    /**
     * Output level (0..1) for each input level 0..255.
     */
    public float[] getLookup() {
        CurvePoint[] p = points.toArray(new CurvePoint[0]);
        double[] y2 = computeTangents(p);
        float[] lookup = new float[256];
        int k = 0;
        for (int i = 0; i < 256; i++) {
            double x = i / 255.0;
            double y;
            if (x <= p[0].x) {
                y = p[0].y;
            } else if (x >= p[p.length - 1].x) {
                y = p[p.length - 1].y;
            } else {
                // Input levels only increase, so k only moves forward and the segment search over
                // all 256 levels is linear.
                while (x > p[k + 1].x) {
                    k++;
                }
                double h = p[k + 1].x - p[k].x;
                double t = (x - p[k].x) / h;
                y = t * p[k + 1].y + (1 - t) * p[k].y + ((1 - t) * (1 - t) * (1 - t) - (1 - t)) * y2[k] * h * h / 6 + (t * t * t - t) * y2[k + 1] * h * h / 6;
            }
            // Flips y back to an output level and clamps any overshoot. With the identity points,
            // level 128 gives x = 0.502, y = 0.498 and output 0.502.
            lookup[i] = (float) Math.max(0, Math.min(1, 1 - y));
        }
        return lookup;
    }

    public void drawHandle(Canvas canvas, Drawable drawable, float x, float y) {
        if (drawable != null) {
            int half = pointSize / 2;
            drawable.setBounds((int) x - half, (int) y - half, (int) x + half, (int) y + half);
            drawable.draw(canvas);
        }
    }
}
