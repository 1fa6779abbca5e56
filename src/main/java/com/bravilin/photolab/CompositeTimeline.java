/*
 * Joins child timelines end to end. The constructor walks them once, records the running window
 * and period totals as each child's first index, and maps each uid to its child position.
 */
package com.bravilin.photolab;

import java.util.HashMap;

/**
 * Timeline of a playlist: the child timelines one after the other, each known by its uid.
 */
public final class CompositeTimeline extends ConcatenatedTimeline {
    public final Timeline[] timelines;
    public final Object[] uids;
    public final int[] firstWindowIndices;
    public final int[] firstPeriodIndices;
    public final HashMap<Object, Integer> childIndexByUid = new HashMap<>();
    public final int totalWindows;
    public final int totalPeriods;

    public CompositeTimeline(Timeline[] timelines, Object[] uids, ShuffleOrder shuffleOrder) {
        super(false, shuffleOrder);
        this.timelines = timelines;
        this.uids = uids;
        firstWindowIndices = new int[timelines.length];
        firstPeriodIndices = new int[timelines.length];
        int windows = 0;
        int periods = 0;
        for (int i = 0; i < timelines.length; i++) {
            // Example: children with 2, 3 and 1 windows give first window indices 0, 2 and 5 and a
            // total of 6.
            firstWindowIndices[i] = windows;
            firstPeriodIndices[i] = periods;
            windows += timelines[i].getWindowCount();
            periods += timelines[i].getPeriodCount();
            // uids needs an entry per timeline, and a repeated uid maps to the last child that has
            // it.
            childIndexByUid.put(uids[i], i);
        }
        totalWindows = windows;
        totalPeriods = periods;
    }

    @Override
    public int getWindowCount() {
        return totalWindows;
    }

    @Override
    public int getPeriodCount() {
        return totalPeriods;
    }
}
