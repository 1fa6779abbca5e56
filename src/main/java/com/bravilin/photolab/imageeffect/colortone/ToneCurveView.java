/*
 * An Android view for editing tone curves by touch, drawn over a colour histogram. It keeps four
 * CurveData objects (red, green, blue and combined RGB), and each starts as a two-point diagonal.
 * A drag moves, adds or removes a control point on the current curve, and a double tap removes the
 * nearest one; each such change reports the curve's lookup table to the Listener. onDraw paints
 * the histogram into an offscreen bitmap, then draws the curve as a spline sampled once per pixel,
 * along with a border, grid and handles. The lookup tables cached in curveLookup are refreshed on
 * finger-up and read by HistogramTask on a background thread. That task's results reach the
 * histogram arrays through onPostExecute.
 */
package com.bravilin.photolab.imageeffect.colortone;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.bravilin.photolab.CurveData;
import com.bravilin.photolab.CurvePoint;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;

public class ToneCurveView extends View {
    /**
     * Set when a point is removed during the current gesture, by double tap or by dragging it past
     * a neighbour; it makes onTouchEvent ignore later moves until ACTION_UP clears it, so one
     * gesture removes at most one point that way.
     */
    public boolean pointDeleted = false;
    /**
     * Set true on each ACTION_MOVE and reset on ACTION_UP.
     */
    public boolean dragging = false;
    /**
     * Receives the current curve's lookup table on every edit; it may be null, and each call site
     * checks for that.
     */
    public Listener listener = null;
    /**
     * One bin per 8-bit channel value. HistogramTask.onPostExecute overwrites these bins in place,
     * and onDraw reads them.
     */
    public int[] histogramRed = new int[256];
    public int[] histogramGreen = new int[256];
    public int[] histogramBlue = new int[256];
    /**
     * Reused by each drawHistogram call, which resets it before building the next channel's
     * outline.
     */
    public Path curvePath = new Path();
    /**
     * While true, each onDraw starts a new HistogramTask. Only a task that returns data clears it,
     * and ACTION_UP sets it again after an edit.
     */
    public boolean histogramDirty = true;
    /**
     * Cached lookup tables, indexed like curves. HistogramTask reads them, so they are refreshed
     * only at construction, on ACTION_UP and in setControlPointsSerializable, not on every move.
     */
    public float[][] curveLookup = new float[4][];
    /**
     * Replaced by a freshly allocated bitmap on every onDraw.
     */
    public Bitmap histogramBitmap;
    /**
     * Curve associated with each color channel.
     * Each curve is defined as a series of control points placed on the unit square.
     */
    public CurveData[] curves = new CurveData[4];
    /**
     * Fed every single-finger touch event in onTouchEvent, so it can detect double taps alongside
     * the drag handling.
     */
    public GestureDetector gestureDetector;
    /**
     * Caps the number of points on a curve when a drag creates a new point; existing points can
     * still be picked up when the curve is full.
     */
    public int maxPoints = 6;
    /**
     * Current curve. Possible values are:
     * <br>3 = RGB (simultaneous red, green, and blue channels)
     * <br>0 = Red Channel
     * <br>1 = Green Channel
     * <br>2 = Blue Channel
     * <br>Both setter and getter are available.
     */
    public int currentCurve = 3;
    /**
     * Selected point.
     */
    public CurvePoint selectedPoint = null;
    /**
     * Index of selectedPoint in the current curve's point list, or -1 when nothing is selected.
     */
    public int selectedIndex = -1;

    /**
     * Constructor.
     *
     * @param context
     */
    public ToneCurveView(Context context, AttributeSet attribs) {
        super(context, attribs);
        // Y grows downward in the unit square, so (0,1) is the bottom-left corner and (1,0) is the
        // top-right one: every curve starts as the rising diagonal, and its lookup is cached
        // immediately.
        for (int i = 0; i < 4; i++) {
            curves[i] = new CurveData();
            curves[i].points.clear();
            curves[i].addPoint(new CurvePoint(0, 1));
            curves[i].addPoint(new CurvePoint(1, 0));
            curveLookup[i] = curves[i].getLookup();
        }
        // Registering DoubleTapHandler here means a double tap triggers point removal through
        // gestureDetector.onTouchEvent.
        gestureDetector = new GestureDetector(context, new DoubleTapHandler());
    }

    /**
     * Handles double taps on the view: it removes the control point nearest the tap from the
     * current curve, if one is close enough.
     */
    public class DoubleTapHandler extends GestureDetector.SimpleOnGestureListener {
        /**
         * Remove the nearest point on double tap.
         *
         * @param event
         */
        @Override
        public boolean onDoubleTap(MotionEvent event) {
            PointF coords = toCurvePoint(event);
            int pointIndex = findNearestPoint(coords.x, coords.y);
            if (pointIndex >= 0) {
                CurveData curve = curves[currentCurve];
                // A curve with only two points keeps them, but pointDeleted is still set below, so
                // the rest of the gesture is ignored either way.
                if (curve.points.size() != 2) {
                    curve.points.remove(pointIndex);
                    Collections.sort(curve.points);
                }
                pointDeleted = true;
                if (listener != null)
                    listener.onCurveChanged(curves[currentCurve].getLookup(), currentCurve);
            }
            // Returning true consumes the double tap even when no point was near enough.
            return true;
        }
    }

    /**
     * Find the nearest point.
     *
     * @param x
     * @param y
     * @return the index of the nearest point, or -1 if none is close enough
     */
    public int findNearestPoint(float x, float y) {
        // This assumes the current curve holds at least one point, since point 0 seeds the search
        // before the loop compares the rest.
        CurveData curve = curves[currentCurve];
        int minIndex = 0;
        float deltaX = curve.getPoint(0).x - x;
        float deltaY = curve.getPoint(0).y - y;
        double distanceToTouch = Math.sqrt(deltaX * deltaX + deltaY * deltaY);
        // Linear scan by Euclidean distance in unit coordinates; on a tie, the earlier index is
        // kept.
        for (int i = 1; i < curve.getPointCount(); i++) {
            deltaX = curve.getPoint(i).x - x;
            deltaY = curve.getPoint(i).y - y;
            double temp = Math.sqrt(deltaX * deltaX + deltaY * deltaY);
            if (temp < distanceToTouch) {
                minIndex = i;
                distanceToTouch = temp;
            }
        }
        int threshold = 10;
        // The unit distance is scaled by the view width only, then compared with 100 (threshold
        // squared). For example, with width 500, a distance of 0.1 gives 50 and returns the index,
        // while 0.3 gives 150 and returns -1.
        distanceToTouch *= getWidth(); // Scale the distance to pixels
        // Once a curve has 10 or more points, the nearest index is returned however far away the
        // touch is.
        if ((distanceToTouch <= threshold * threshold) || (curve.getPointCount() >= 10)) {
            return minIndex;
        } else {
            return -1;
        }
    }

    /**
     * Convert a MotionEvent to a point with coordinates in
     * the range [0,1].
     *
     * @param event
     * @return the point inside the curve area
     */
    public PointF toCurvePoint(MotionEvent event) {
        // Touches outside the padded curve area are clamped to its edge first, so the result
        // always lies in [0,1] on both axes.
        float pad = CurveData.getPadding();
        float x = event.getX();
        if (x < pad) x = pad;
        float y = event.getY();
        if (y < pad) y = pad;
        if (x > getWidth() - pad) x = getWidth() - pad;
        if (y > getHeight() - pad) y = getHeight() - pad;
        // For example, width 520 with padding 10 maps x=10 to 0, x=260 to 250/500 = 0.5 and x=510
        // to 1.
        x = (x - pad) / (float) (getWidth() - 2 * pad);
        y = (y - pad) / (float) (getHeight() - 2 * pad);
        return new PointF(x, y);
    }

    /**
     * Draw a histogram curve.
     *
     * @param canvas graphics context to draw into
     * @param data   the histogram array for drawing
     * @param color  the color to paint the path
     * @param mode   the rasterization mode
     * @param max    the value drawn at full height
     */
    public final void drawHistogram(Canvas canvas, int[] data, int color, PorterDuff.Mode mode,
                               int max) {
        // Fills the area under one channel's histogram, sampling one x step per bin across the
        // padded width, with the baseline at y = height. For example, height 300 and max 1000 draw
        // a 500-count bin up to y = 150.
        float width = getWidth() - (2 * CurveData.getPadding());
        float height = getHeight() - (2 * CurveData.getPadding());
        float startX = CurveData.getPadding();
        float step = width / (float) (data.length);
        // When max is 0, as with empty histograms, every bin is empty: the scale is 0, so each
        // bin gives y = 0 and is skipped.
        float y_scale = max == 0 ? 0 : height / (float) max;
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setStrokeWidth(6);
        paint.setXfermode(new PorterDuffXfermode(mode));
        curvePath.reset();
        // The outline starts on the baseline and drops back to it before the first non-empty bin.
        // Empty bins add no vertex, so runs of empty bins are bridged by straight lines between
        // the bins on either side.
        curvePath.moveTo(startX, height);
        float x = 0;
        float xEnd = 0;
        boolean foundValue = false;
        for (int i = 0; i < data.length; i++) {
            x = startX + step * i;
            float y = data[i] * y_scale;
            if (y != 0) {
                y = height - y;
                if (!foundValue) {
                    curvePath.lineTo(x, height);
                    foundValue = true;
                }
                curvePath.lineTo(x, y);
                xEnd = x;
            }
        }
        // The path closes along the baseline from the last non-empty bin, so the default fill
        // style shades the whole area under the outline.
        curvePath.lineTo(xEnd, height);
        curvePath.lineTo(width, height);
        curvePath.close();
        canvas.drawPath(curvePath, paint);
    }

    /**
     * Get the current image.
     *
     * @return the image or null if none available
     */
    private Bitmap getImage() {
        Bitmap img = null;
        if (listener != null)
            img = null;
        return img;
    }

    /**
     * Returns the histogram bitmap built by the last onDraw, or null before the first draw.
     */
    public Bitmap getBitmapOfHistogram() {
        return histogramBitmap;
    }

    /**
     * Draw the histogram and the tone curve.
     *
     * @param canvas the Canvas object onto which the histogram is painted
     * @see android.view.View#onDraw(android.graphics.Canvas)
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The histogram bitmap is the canvas height less both paddings, and it is drawn at y =
        // padding further down, so it lines up with the curve area vertically.
        int w = canvas.getWidth();
        int h = canvas.getHeight() - 2 * CurveData.getPadding();

        // Histogram
        histogramBitmap = null;
        try {
            histogramBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError err) {
            histogramBitmap = null;
            // Ignore
        }
        Canvas histogramCanvas = new Canvas(histogramBitmap);
        Bitmap image = getImage();
        // The task runs asynchronously: this draw uses the histogram arrays from the last
        // completed task, and onPostExecute invalidates the view to redraw with new data.
        if (histogramDirty) {
            new HistogramTask().execute(image);
        }
        // All three channels share one scale, taken from the largest bin over all of them, even
        // when only one channel is drawn.
        int max = 0;
        for (int i = 0; i < histogramRed.length; i++) {
            if (histogramRed[i] > max) max = histogramRed[i];
            if (histogramGreen[i] > max) max = histogramGreen[i];
            if (histogramBlue[i] > max) max = histogramBlue[i];
        }
        if (image != null) {
            // Cap the scale at three times the average bin count
            double average = image.getWidth() * image.getHeight() / histogramRed.length;
            // For example, a 512x512 image gives 262144/256 = 1024 pixels per bin, so the scale is
            // capped at 3072, and taller bins are drawn past the top of the bitmap. The division
            // is in integers before widening to double.
            max = (int) Math.min(max, 3 * average);
        }
        // Curve 3 (RGB) overlays all three translucent histograms with SCREEN blending, so
        // overlaps lighten; a single channel draws only its own histogram.
        if ((currentCurve == 3) || (currentCurve == 0)) {
            drawHistogram(histogramCanvas, histogramRed, Color.argb(64, 255, 0, 0),
                    PorterDuff.Mode.SCREEN, max);
        }
        if ((currentCurve == 3) || (currentCurve == 1)) {
            drawHistogram(histogramCanvas, histogramGreen, Color.argb(64, 0, 255, 0),
                    PorterDuff.Mode.SCREEN, max);
        }
        if ((currentCurve == 3) || (currentCurve == 2)) {
            drawHistogram(histogramCanvas, histogramBlue, Color.argb(64, 0, 0, 255),
                    PorterDuff.Mode.SCREEN, max);
        }

        canvas.drawBitmap(histogramBitmap, 0, CurveData.getPadding(), new Paint());

        // Curve
        CurveData curve = curves[currentCurve];
        // The combined RGB curve is drawn in white, and each single channel is drawn in its own
        // colour.
        int curveColor = Color.WHITE;
        if (currentCurve == 0) {
            curveColor = Color.RED;
        } else if (currentCurve == 1) {
            curveColor = Color.GREEN;
        } else if (currentCurve == 2) {
            curveColor = Color.BLUE;
        }
        float canvasWidth = (float) getWidth();
        float canvasHeight = (float) getHeight();
        float padding = CurveData.getPadding();

        // Don't allow drawing in the border.

        float width = (canvasWidth - 2 * padding);
        float height = (canvasHeight - 2 * padding);

        // Create an array of control point pixels
        CurvePoint controlPoints[] = new CurvePoint[curve.points.size()];
        // Unit-square points are scaled to pixels inside the curve area, keeping their order,
        // which the spline loop relies on for increasing x.
        for (int i = 0; i < curve.points.size(); i++) {
            CurvePoint point = curve.points.get(i);
            controlPoints[i] =
                    new CurvePoint(point.x * width, point.y * height);
        }

        // Spline coefficients for each control point
        double[] tangents = curve.computeTangents(controlPoints);
        double u, y_u;

        Path path = new Path();
        // The path starts at the left edge, level with the first point, so the curve runs flat up
        // to it if that point is not at x = 0.
        path.moveTo(0, (float) controlPoints[0].y);
        // Draw cubic interpolations between the control points
        for (int i = 0; i < controlPoints.length - 1; i++) {
            double x_k = controlPoints[i].x;
            double x_k_next = controlPoints[i + 1].x;
            double y_k = controlPoints[i].y;
            double y_k_next = controlPoints[i + 1].y;
            // X advances by one pixel per sample; the loop stops before x_k_next, so that point is
            // reached as the start of the next span. The last point is appended separately after
            // the loop.
            for (double x_u = x_k; x_u < x_k_next; x_u += 1) { // 1 means one point per pixel
                u = (x_u - x_k) / (x_k_next - x_k);
                // Linear interpolation plus two cubic correction terms in u. Both terms are zero
                // at u = 0 and at u = 1, so the drawn curve passes exactly through every control
                // point, and between points the tangents values bend it.
                y_u = (u * y_k_next + (1 - u) * y_k) + ((1 - u) * (1 - u) * (1 - u) - (1 - u)) * tangents[i]
                        * (x_k_next - x_k) * (x_k_next - x_k) / 6 + (u * u * u - u)
                        * tangents[i + 1] * (x_k_next - x_k) * (x_k_next - x_k) / 6;
                // Overshoot between points is clamped so the curve never leaves the square.
                if (y_u > height) y_u = height;
                if (y_u < 0) y_u = 0;
                path.lineTo(((float) x_u), (float) y_u);
            }
        }

        canvas.save();
        // From here on, all drawing uses coordinates relative to the padded curve area.
        canvas.translate(padding, padding);
        curve.paint.setStyle(Paint.Style.STROKE);
        curve.paint.setColor(curve.curveColor);
        curve.paint.setStrokeWidth(curve.curveWidth);

        // Draw diagonal
        if (!curve.isIdentity()) {
            Paint diagonalPaint = new Paint();
            diagonalPaint.setStyle(Paint.Style.STROKE);
            diagonalPaint.setColor(curve.diagonalColor);
            diagonalPaint.setStrokeWidth(curve.diagonalWidth);
            diagonalPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
            DashPathEffect dashPath = new DashPathEffect(new float[]{25, 25}, 0);
            diagonalPaint.setPathEffect(dashPath);
            Path diagonal = new Path();
            diagonal.moveTo(0, height);
            diagonal.lineTo(width, 0);
            canvas.drawPath(diagonal, diagonalPaint);
        }

        // Draw border
        canvas.drawLine(0, 0, 0, height, curve.paint);
        canvas.drawLine(width, 0, width, height, curve.paint);
        canvas.drawLine(0, 0, width, 0, curve.paint);
        canvas.drawLine(0, height, width, height, curve.paint);
        curve.paint.setColor(curve.gridColor);
        curve.paint.setStrokeWidth(curve.gridWidth);

        // Despite the names, xStep spaces the horizontal lines (thirds of the height) and yStep
        // spaces the vertical ones (thirds of the width); the loop draws two of each.
        float xStep = height / 3.0f;
        float yStep = width / 3.0f;

        // Grid lines
        for (int i = 1; i < 3; ++i) {
            canvas.drawLine(0, i * xStep, width, i * xStep, curve.paint);
            canvas.drawLine(i * yStep, 0, i * yStep, height, curve.paint);
        }
        // The last control point is added explicitly, then the curve is extended flat to the right
        // edge, mirroring the flat start on the left.
        CurvePoint lastPoint = controlPoints[controlPoints.length - 1];
        path.lineTo(lastPoint.x, lastPoint.y);
        path.lineTo(width, lastPoint.y);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(curveColor);
        canvas.drawPath(path, paint);

        // Draw control points
        for (int i = 0; i < controlPoints.length; i++) {
            float x = (float) controlPoints[i].x;
            float y = (float) controlPoints[i].y;
            // The first and last points get the endpoint handle, and all others get the interior
            // handle.
            if ((i == 0) || (i == controlPoints.length - 1)) {
                curve.drawHandle(canvas, CurveData.handleEndpoint, x, y);
            } else {
                curve.drawHandle(canvas, CurveData.handleInterior, x, y);
            }
        }
        canvas.restore();
    }

    /**
     * Handle touch events in this ToneCurveView. Point in the Curve is selected by touch and then
     * moved to a new position, then the Curve is redrawn.
     *
     * @param event the MotionEvent object
     * @return true
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Locking on the view serialises touch handling that changes the curves and the selection
        // fields.
        synchronized (this) {
            // Multi-touch events are consumed and ignored, and the gesture detector does not see
            // them.
            if (event.getPointerCount() > 1) return true;
            gestureDetector.onTouchEvent(event);
            PointF coords = toCurvePoint(event);
            float x = coords.x;
            float y = coords.y;
            // Finger-up ends the gesture: it clears the selection and the deletion lock, refreshes
            // every cached lookup, and marks the histogram for recomputation with the final
            // curves.
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                selectedPoint = null;
                selectedIndex = -1;
                pointDeleted = false;
                dragging = false;
                for (int i = 0; i < 4; i++) {
                    curveLookup[i] = curves[i].getLookup();
                }
                histogramDirty = true;
                invalidate();
                return true;
            }
            // After a removal, the rest of the gesture is swallowed until ACTION_UP.
            if (pointDeleted) return true;
            boolean staysBetweenNeighbors = false;
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                dragging = true;
                CurveData curve = curves[currentCurve];
                // The first ACTION_MOVE of a gesture picks a point. If the nearest existing point
                // is close enough it is selected, otherwise a new one is added at the finger while
                // the curve has fewer than maxPoints points. With neither, the index stays -1 and
                // the next move tries again.
                int insertIndex = selectedIndex;
                if (selectedPoint == null) {
                    insertIndex = findNearestPoint(x, y);
                    if (insertIndex != -1) {
                        selectedPoint = curve.getPoint(insertIndex);
                    } else if (curve.getPointCount() < maxPoints) {
                        selectedPoint = new CurvePoint(x, y);
                        insertIndex = curve.addPoint(selectedPoint);
                    }
                    selectedIndex = insertIndex;
                }
                // For example, with points at x 0, 0.5 and 1, dragging the middle one to 0.7 keeps
                // every left point below and every right point above, so the point moves. Dragging
                // it to 1.0 fails the right check, and the point is removed.
                if (insertIndex >= 0) {
                    boolean leftOK = true;
                    // These checks assume the point list is sorted by x; the sorts after each
                    // removal and CurvePoint.compareTo keep that order.
                    for (int i = 0; i < insertIndex; i++) {
                        // Neighboring points
                        if (curve.points.elementAt(i).x >= x) {
                            leftOK = false;
                            break;
                        }
                    }
                    boolean rightOK = true;
                    for (int i = insertIndex + 1; i < curve.points.size(); i++) {
                        // Neighboring points
                        if (curve.points.elementAt(i).x <= x) {
                            rightOK = false;
                            break;
                        }
                    }
                    /*
                     * The point may only move between its neighbors; dragging it
                     * past one of them removes it.
                     */
                    staysBetweenNeighbors = leftOK && rightOK;
                    if (staysBetweenNeighbors) {
                        // The point object is updated in place, so selectedPoint and the list
                        // entry stay the same object across moves.
                        if ((insertIndex >= 0) && (insertIndex <= curve.points.size() - 1)) {
                            CurvePoint pt = curve.points.elementAt(insertIndex);
                            pt.x = x;
                            pt.y = y;
                        }
                    } else {
                        // Removal needs more than two points, so a two-point curve cannot lose its
                        // point this way.
                        if ((insertIndex != -1) && (curve.getPointCount() > 2)) {
                            if (curve.points.size() != 2) {
                                curve.points.remove(insertIndex);
                                Collections.sort(curve.points);
                            }
                            pointDeleted = true; // Only one point is removed per gesture
                        }
                    }
                    invalidate();
                    // The listener gets a freshly computed lookup on each move, while curveLookup
                    // itself waits for ACTION_UP.
                    if (listener != null)
                        listener.onCurveChanged(curves[currentCurve].getLookup(), currentCurve);
                }
            }
            return true;
        }
    }

    /**
     * Computes the current curve's lookup anew rather than returning the cached copy.
     */
    public float[] getCurve() {
        return curves[currentCurve].getLookup();
    }

    public int getCurrentCurveIndex() {
        return currentCurve;
    }

    /**
     * Builds one list of control points per curve, in curve index order 0 to 3;
     * setControlPointsSerializable reads the same layout back.
     */
    public Serializable getControlPointsSerializable() {
        ArrayList<ArrayList<CurvePoint>> controlPoints = new ArrayList<>();
        for (int j = 0; j < 4; j++) {
            CurveData curve = curves[j];
            ArrayList<CurvePoint> subControlPoints = new ArrayList<>();
            for (int i = 0; i < curve.getPointCount(); i++) {
                subControlPoints.add(curve.getPoint(i));
            }
            controlPoints.add(subControlPoints);
        }
        return controlPoints;
    }

    public void setControlPointsSerializable(Serializable serializable) {
        // Points are merged into the existing curves rather than replacing them. Any failure, such
        // as the wrong type, fewer than four lists or a null, is swallowed, and curves handled
        // before the failure keep their additions.
        try {
            @SuppressWarnings({"unchecked"})
            ArrayList<ArrayList<CurvePoint>> controlPoints = (ArrayList<ArrayList<CurvePoint>>) serializable;
            for (int i = 0; i < 4; i++) {
                CurveData curve = curves[i];
                int oldPointCount = curve.getPointCount();
                // Points equal to an existing one under compareTo are skipped, so restoring the
                // same data twice adds nothing.
                for (CurvePoint controlPoint : controlPoints.get(i)) {
                    if (!containsPoint(curve, controlPoint)) {
                        curve.addPoint(controlPoint);
                    }
                }
                curveLookup[i] = curve.getLookup();
                // The listener hears only about curves whose point count changed, but every lookup
                // is refreshed.
                if (curve.getPointCount() != oldPointCount && listener != null) {
                    listener.onCurveChanged(curveLookup[i], i);
                }
            }
        } catch (Exception e) {
            // Invalid control point data is ignored
        }
    }

    /**
     * Set the selected tone curve.
     *
     * @param id the id of the curve: <br>3 = RGB (all of the channels)
     *           <br>0 = Red Channel
     *           <br>1 = Green Channel
     *           <br>2 = Blue Channel
     */
    public void setCurrentCurve(int id) {
        // The id indexes curves directly, so it must be 0 to 3.
        currentCurve = id;
        invalidate();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    private boolean containsPoint(CurveData curve, CurvePoint point) {
        for (int i = 0; i < curve.getPointCount(); i++) {
            // Equality here means compareTo returns 0, the same ordering used when sorting the
            // points.
            if (curve.getPoint(i).compareTo(point) == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Computes histograms of the image after the current curves are applied, off the UI thread,
     * and publishes them on it.
     */
    public class HistogramTask extends AsyncTask<Bitmap, Void, int[]> {

        @Override
        public int[] doInBackground(Bitmap... params) {
            Bitmap input = params[0];
            // A null bitmap yields no data; onPostExecute then just redraws and leaves
            // histogramDirty set.
            if (input == null) return null;
            // Three 256-bin histograms are packed in one array: red at 0 to 255, green at 256 to
            // 511, blue at 512 to 767.
            int data[] = new int[256 * 3];
            int w = input.getWidth();
            int h = input.getHeight();
            int pixels[] = new int[w * h];
            input.getPixels(pixels, 0, w, 0, 0, w, h);
            int index;
            for (int x = 0; x < w; x++) {
                for (int y = 0; y < h; y++) {
                    index = y * w + x;
                    int redValue = Color.red(pixels[index]);
                    // Each value goes through the combined RGB curve first and then the channel's
                    // own curve, both scaled back to 0 to 255. For example, red 128 with both
                    // tables at 0.5 becomes (int) 127.5 = 127 and then 127 again.
                    redValue = (int) (255f * curveLookup[0][(int) (255f * curveLookup[3][redValue])]);
                    data[redValue]++; // [0-255] - red histogram
                    int greenValue = Color.green(pixels[index]);
                    greenValue = (int) (255f * curveLookup[1][(int) (255f * curveLookup[3][greenValue])]);
                    data[256 + greenValue]++; // [0-255] - green histogram
                    int blueValue = Color.blue(pixels[index]);
                    blueValue = (int) (255f * curveLookup[2][(int) (255f * curveLookup[3][blueValue])]);
                    data[512 + blueValue]++; // [0-255] - blue histogram
                }
            }
            return data;
        }

        @Override
        public void onPostExecute(int[] result) {
            // This runs on the UI thread, so the histogram arrays are only written there and
            // onDraw never sees a half-copied result.
            if (result == null) {
                invalidate();
                return;
            }
            System.arraycopy(result, 0, histogramRed, 0, 256);
            System.arraycopy(result, 256, histogramGreen, 0, 256);
            System.arraycopy(result, 512, histogramBlue, 0, 256);
            invalidate();
            // The flag is cleared only after a successful copy, so a failed or empty run leads to
            // another attempt on the next draw.
            histogramDirty = false;
        }

    }

    /**
     * Receives a curve's lookup table together with its curve index (0 to 3, as for currentCurve).
     */
    public interface Listener {
        void onCurveChanged(float[] curve, int index);
    }

}
