package com.bravilin.photolab;

import android.graphics.PointF;

/**
 * A straight cut line. Its ends follow the two lines it is attached to: for a horizontal line
 * startLine and endLine (left and right), for a vertical one lowerLine and upperLine (top and
 * bottom), as DpUtils.createGuideLine assigns them.
 */
public class GuideLine implements Shape {

    public PointF start;
    public PointF end;
    public Orientation orientation;
    public GuideLine upperLine;
    public GuideLine lowerLine;
    public GuideLine startLine;
    public GuideLine endLine;
    public float progress;

    public GuideLine(PointF start, PointF end) {
        this.start = start;
        this.end = end;
        // Only equal x counts as vertical. Any other pair, slanted ones included, is taken as
        // horizontal.
        this.orientation = start.x == end.x ? Orientation.VERTICAL : Orientation.HORIZONTAL;
    }

    @Override
    public PointF getStartPoint() {
        return start;
    }

    @Override
    public PointF getEndPoint() {
        return end;
    }

    /**
     * y of a horizontal line, x of a vertical one.
     */
    public float position() {
        // Read from start only; end shares the value because moveTo always moves both.
        return orientation == Orientation.HORIZONTAL ? start.y : start.x;
    }

    public void moveTo(float position) {
        if (orientation == Orientation.HORIZONTAL) {
            // Both ends move together so the line stays straight along its orientation.
            start.y = end.y = position;
        } else {
            start.x = end.x = position;
        }
    }

    /**
     * Re-reads the ends from the attached lines after one of them moved.
     */
    public void update() {
        GuideLine first = orientation == Orientation.HORIZONTAL ? startLine : lowerLine;
        GuideLine last = orientation == Orientation.HORIZONTAL ? endLine : upperLine;
        // Without both attached lines, the ends stay as they are.
        if (first == null || last == null) {
            return;
        }
        if (orientation == Orientation.HORIZONTAL) {
            // For example, attached vertical lines at x 0 and 300 put this line's ends at x 0 and
            // 300.
            start.x = first.position();
            end.x = last.position();
        } else {
            start.y = first.position();
            end.y = last.position();
        }
    }
}
