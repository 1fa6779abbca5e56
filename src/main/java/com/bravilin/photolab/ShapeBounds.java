/*
 * Models one collage cell as four GuideLine edges and turns them into drawable geometry. The RectF
 * constructor builds the outer frame from four fixed lines. Inner cells are built from line
 * objects passed in. getInnerRect compares each edge with the outer frame's lines by reference to
 * choose a border or a spacing inset, and getPath rounds that rectangle into a Path.
 */
package com.bravilin.photolab;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

/**
 * One area of a collage layout, bounded by four lines.
 */
public class ShapeBounds {

    /**
     * Edges are read through position() on every getter call, so no coordinate is cached here.
     */
    public GuideLine leftLine;
    public GuideLine topLine;
    public GuideLine rightLine;
    public GuideLine bottomLine;

    /**
     * Stores the given line objects as they are, so several cells and the outer area can hold the
     * same edge object, which getInnerRect depends on.
     */
    public ShapeBounds(GuideLine left, GuideLine top, GuideLine right, GuideLine bottom) {
        this.leftLine = left;
        this.topLine = top;
        this.rightLine = right;
        this.bottomLine = bottom;
    }

    /**
     * The outer area of a layout: four fixed lines around the rectangle.
     */
    public ShapeBounds(RectF r) {
        this(line(r.left, r.top, r.left, r.bottom, Shape.Orientation.VERTICAL),
                line(r.left, r.top, r.right, r.top, Shape.Orientation.HORIZONTAL),
                line(r.right, r.top, r.right, r.bottom, Shape.Orientation.VERTICAL),
                line(r.left, r.bottom, r.right, r.bottom, Shape.Orientation.HORIZONTAL));
    }

    /**
     * Builds a fixed edge between two points and tags its orientation: left and right edges are
     * VERTICAL, top and bottom HORIZONTAL.
     */
    private static GuideLine line(float x1, float y1, float x2, float y2, Shape.Orientation orientation) {
        GuideLine line = new GuideLine(new PointF(x1, y1), new PointF(x2, y2));
        line.orientation = orientation;
        return line;
    }

    public float getLeft() {
        return leftLine.position();
    }

    public float getTop() {
        return topLine.position();
    }

    public float getRight() {
        return rightLine.position();
    }

    public float getBottom() {
        return bottomLine.position();
    }

    public float getWidth() {
        return getRight() - getLeft();
    }

    public float getHeight() {
        return getBottom() - getTop();
    }

    /**
     * Edges are inclusive, so a point lying on a line shared by two cells is inside both.
     */
    public boolean contains(float x, float y) {
        return x >= getLeft() && x <= getRight() && y >= getTop() && y <= getBottom();
    }

    /**
     * The area inset by spacing on inner edges and by border on the edges of the outer area.
     */
    public RectF getInnerRect(ShapeBounds outer, float spacing, float border) {
        // Reference equality, not coordinate equality, picks the inset, so an edge that lies on
        // the frame but is a different object gets spacing. Example: left at 0 on the outer line
        // and right at 100 on an inner line, with spacing 4 and border 10, give left 10 and right
        // 96.
        return new RectF(getLeft() + (leftLine == outer.leftLine ? border : spacing),
                getTop() + (topLine == outer.topLine ? border : spacing),
                getRight() - (rightLine == outer.rightLine ? border : spacing),
                getBottom() - (bottomLine == outer.bottomLine ? border : spacing));
    }

    public Path getPath(ShapeBounds outer, float spacing, float border, float radius) {
        Path path = new Path();
        path.addRoundRect(getInnerRect(outer, spacing, border), radius, radius, Path.Direction.CW);
        return path;
    }
}
