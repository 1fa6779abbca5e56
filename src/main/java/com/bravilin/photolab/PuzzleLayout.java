package com.bravilin.photolab;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * A collage layout: its bounds cut by straight lines into areas, one area per photo. Subclasses
 * say in layout() how the outer area is cut.
 */
public abstract class PuzzleLayout implements Cloneable {

    /**
     * A layout as saved: its type (0 straight, else slant), bounds, border, radius, spacing and
     * the ends of its lines.
     */
    public static class FilterBuilder {
        public int layoutType;
        public float left;
        public float top;
        public float right;
        public float bottom;
        public float borderSize;
        public float radius;
        public float spacing;
        public List<PointInfo> points = new ArrayList<>();
    }

    public static class PointInfo {
        public float startX;
        public float startY;
        public float endX;
        public float endY;
    }

    public FilterBuilder builder;
    public RectF bounds = new RectF();
    public ShapeBounds outer;
    public List<ShapeBounds> areas = new ArrayList<>();
    public List<GuideLine> lines = new ArrayList<>();
    public float borderSize;
    public float radius;
    public float spacing;

    public void setBounds(RectF bounds) {
        this.bounds.set(bounds);
    }

    /**
     * Rebuilds the areas and lines for the current bounds.
     */
    public void init() {
        // Clears first so that calling init again does not add areas and lines on top of the old
        // ones.
        reset();
        outer = new ShapeBounds(bounds);
        areas.add(outer);
        layout();
    }

    /**
     * By default rebuilds a saved layout: each saved line cuts the area it spans.
     */
    public void layout() {
        if (builder == null) {
            return;
        }
        for (PointInfo p : builder.points) {
            for (int i = 0; i < areas.size(); i++) {
                ShapeBounds a = areas.get(i);
                // A saved line must be exactly horizontal or vertical, with ends within 1 unit of
                // the area's sides and lying strictly inside it. The cut position is taken
                // relative to the area: top 100, height 200 and y 150 give a progress of 0.25.
                if (p.startY == p.endY && near(p.startX, a.getLeft()) && near(p.endX, a.getRight())
                        && p.startY > a.getTop() && p.startY < a.getBottom()) {
                    cut(i, Shape.Orientation.HORIZONTAL, (p.startY - a.getTop()) / a.getHeight());
                    // Each saved line cuts only the first area it spans.
                    break;
                }
                if (p.startX == p.endX && near(p.startY, a.getTop()) && near(p.endY, a.getBottom())
                        && p.startX > a.getLeft() && p.startX < a.getRight()) {
                    cut(i, Shape.Orientation.VERTICAL, (p.startX - a.getLeft()) / a.getWidth());
                    break;
                }
            }
        }
    }

    private static boolean near(float a, float b) {
        return Math.abs(a - b) < 1f;
    }

    /**
     * The same layout with its own bounds, areas and lines, so two views can lay it out apart.
     */
    public PuzzleLayout copy() {
        try {
            // clone() is shallow, so builder stays shared. Bounds and lists are replaced so that
            // laying out the copy leaves this layout untouched.
            PuzzleLayout copy = (PuzzleLayout) clone();
            copy.bounds = new RectF(bounds);
            copy.areas = new ArrayList<>();
            copy.lines = new ArrayList<>();
            copy.outer = null;
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    public void reset() {
        areas.clear();
        lines.clear();
        outer = null;
    }

    public void setBorderSize(float borderSize) {
        this.borderSize = borderSize;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setSpacing(float spacing) {
        this.spacing = spacing;
    }

    public List<GuideLine> getShapes() {
        return lines;
    }

    public int getAreaCount() {
        return areas.size();
    }

    public ShapeBounds getArea(int index) {
        return areas.get(index);
    }

    /**
     * Makes each line's two points lie on one horizontal or vertical, as its start point says.
     */
    public void adjustShapes() {
        for (GuideLine line : lines) {
            line.moveTo(line.position());
        }
    }

    public void update() {
        for (GuideLine line : lines) {
            line.update();
        }
    }

    /**
     * Cuts area index at progress (0..1) into two: the upper or left part stays at index, the
     * other follows it.
     */
    public GuideLine cut(int index, Shape.Orientation orientation, float progress) {
        ShapeBounds a = areas.get(index);
        GuideLine line = DpUtils.createGuideLine(a, orientation, progress);
        line.orientation = orientation;
        lines.add(line);
        if (orientation == Shape.Orientation.HORIZONTAL) {
            // The new line is shared by both halves, so moving it resizes both of them.
            areas.set(index, new ShapeBounds(a.leftLine, a.topLine, a.rightLine, line));
            areas.add(index + 1, new ShapeBounds(a.leftLine, line, a.rightLine, a.bottomLine));
        } else {
            areas.set(index, new ShapeBounds(a.leftLine, a.topLine, line, a.bottomLine));
            areas.add(index + 1, new ShapeBounds(line, a.topLine, a.rightLine, a.bottomLine));
        }
        return line;
    }

    /**
     * Cuts area index into parts pieces; with skew the first one is twice as large.
     */
    public void cutEqual(int index, Shape.Orientation orientation, int parts, boolean skew) {
        // For parts 3 with skew, total is 4: the first cut is at 2/4 and the next at 1/2 of the
        // rest, giving 2:1:1. Without skew the cuts are at 1/3 and then 1/2, giving thirds. A
        // parts value of 1 or less makes no cut.
        float total = skew ? parts + 1 : parts;
        for (int j = 0; j < parts - 1; j++) {
            float first = (j == 0 && skew) ? 2 : 1;
            cut(index + j, orientation, first / total);
            total -= first;
        }
    }

    /**
     * A theme of count areas: bands across the bounds (rows for even themes, columns for odd
     * ones), the photos spread evenly over the bands; later themes change the band count and
     * then make the first band and first cell larger.
     */
    public void cutTheme(int count, int theme) {
        Shape.Orientation band = theme % 2 == 0 ? Shape.Orientation.HORIZONTAL : Shape.Orientation.VERTICAL;
        Shape.Orientation cell = band == Shape.Orientation.HORIZONTAL ? Shape.Orientation.VERTICAL : Shape.Orientation.HORIZONTAL;
        // For count 7 and theme 0: sqrt gives 2, so bands is 2 and skew is false. That is two rows
        // of 4 and 3 cells. Themes 14 to 27 turn skew on.
        int bands = 1 + ((int) Math.sqrt(count) - 1 + theme / 2) % count;
        boolean skew = (theme / (2 * count)) % 2 == 1;
        cutEqual(0, band, bands, skew);
        // Bands are cut from last to first because each cut inserts after its index, which leaves
        // the indexes of earlier bands unchanged.
        for (int b = bands - 1; b >= 0; b--) {
            cutEqual(b, cell, count / bands + (b < count % bands ? 1 : 0), skew && b == 0);
        }
    }
}
