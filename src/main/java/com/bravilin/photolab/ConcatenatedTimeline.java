/*
 * Presents several child timelines as one Timeline. Each global window or period index is mapped
 * to a child plus a local index, using the offset tables, uids and childIndexByUid read through a
 * cast to CompositeTimeline. Period uids are wrapped as Pair(childUid, childPeriodUid) so they
 * stay distinct across children, and the lookups by uid unwrap them again. Moving past a child's
 * edge walks the children in index order, or in shuffleOrder when shuffle is on, and skips empty
 * children.
 */
package com.bravilin.photolab;

import android.util.Pair;

import java.util.Objects;

// The child timelines and their index tables are held by the CompositeTimeline subclass.
public abstract class ConcatenatedTimeline extends Timeline {
    /**
     * When true, shuffle is ignored and repeat mode 1 is treated as 2, so the children behave as
     * one fixed sequence.
     */
    public final boolean isAtomic;
    /**
     * Gives the child order used when shuffle is on; its length also fixes childCount.
     */
    public final ShuffleOrder shuffleOrder;
    public final int childCount;

    public ConcatenatedTimeline(boolean isAtomic, ShuffleOrder shuffleOrder) {
        this.isAtomic = isAtomic;
        this.shuffleOrder = shuffleOrder;
        this.childCount = shuffleOrder.getLength();
    }

    @Override
    public int getFirstWindowIndex(boolean shuffleModeEnabled) {
        // With no children there is no window; -1 means "none" throughout this class.
        if (this.childCount == 0) {
            return -1;
        }
        if (this.isAtomic) {
            shuffleModeEnabled = false;
        }
        int i = shuffleModeEnabled ? this.shuffleOrder.getFirstIndex() : 0;
        // Starts at the first child in the active order and skips empty children, since they have
        // no window to return.
        while (((CompositeTimeline) this).timelines[i].isEmpty()) {
            i = getNextIndex(i, shuffleModeEnabled);
            if (i == -1) {
                return -1;
            }
        }
        // The global index is the child's first global window plus the child's own first window,
        // e.g. offset 5 and local 0 give 5.
        return ((CompositeTimeline) this).firstWindowIndices[i] + ((CompositeTimeline) this).timelines[i].getFirstWindowIndex(shuffleModeEnabled);
    }

    @Override
    public final int getIndexOfPeriod(Object uid) {
        // Period uids built here are always a Pair, so any other object cannot belong to this
        // timeline.
        if (!(uid instanceof Pair)) {
            return -1;
        }
        Pair pair = (Pair) uid;
        Object childUid = pair.first;
        Object childPeriodUid = pair.second;
        Integer index = ((CompositeTimeline) this).childIndexByUid.get(childUid);
        int childIndex;
        // An unknown child uid yields -1 instead of an exception.
        if (index == null) {
            childIndex = -1;
        } else {
            childIndex = index;
        }
        if (childIndex == -1) {
            return -1;
        }
        int indexInChild = ((CompositeTimeline) this).timelines[childIndex].getIndexOfPeriod(childPeriodUid);
        if (indexInChild == -1) {
            return -1;
        }
        // E.g. a child whose periods start at global index 3, with local index 2, gives 5.
        return ((CompositeTimeline) this).firstPeriodIndices[childIndex] + indexInChild;
    }

    @Override
    public int getLastWindowIndex(boolean shuffleModeEnabled) {
        if (this.childCount == 0) {
            return -1;
        }
        if (this.isAtomic) {
            shuffleModeEnabled = false;
        }
        // Mirrors getFirstWindowIndex from the other end: start at the last child in the active
        // order and step back over empty children.
        int index = shuffleModeEnabled ? this.shuffleOrder.getLastIndex() : this.childCount - 1;
        while (((CompositeTimeline) this).timelines[index].isEmpty()) {
            index = getPreviousIndex(index, shuffleModeEnabled);
            if (index == -1) {
                return -1;
            }
        }
        return ((CompositeTimeline) this).firstWindowIndices[index] + ((CompositeTimeline) this).timelines[index].getLastWindowIndex(shuffleModeEnabled);
    }

    @Override
    public int getNextWindowIndex(int windowIndex, int repeatMode, boolean shuffleModeEnabled) {
        if (this.isAtomic) {
            repeatMode = repeatMode == 1 ? 2 : repeatMode; shuffleModeEnabled = false;
        }
        // Finds the child holding windowIndex, the last child whose first global window is not
        // above it. E.g. offsets [0,3,7] and window 4 give child 1 with local window 1.
        int childIndex = Util.binarySearchFloor(((CompositeTimeline) this).firstWindowIndices, windowIndex + 1, false, false);
        int firstWindowIndexInChild = ((CompositeTimeline) this).firstWindowIndices[childIndex];
        // The child gets mode 0 instead of 2, so it returns -1 at its own end rather than wrapping
        // inside itself. Wrapping is handled below for the whole concatenation.
        int nextWindowIndexInChild = ((CompositeTimeline) this).timelines[childIndex].getNextWindowIndex(windowIndex - firstWindowIndexInChild, repeatMode != 2 ? repeatMode : 0, shuffleModeEnabled);
        if (nextWindowIndexInChild != -1) {
            return firstWindowIndexInChild + nextWindowIndexInChild;
        }
        // The current child is exhausted, so the walk enters the next non-empty child at its first
        // window.
        int nextChildIndex = getNextIndex(childIndex, shuffleModeEnabled);
        while (nextChildIndex != -1 && ((CompositeTimeline) this).timelines[nextChildIndex].isEmpty()) {
            nextChildIndex = getNextIndex(nextChildIndex, shuffleModeEnabled);
        }
        if (nextChildIndex != -1) {
            return ((CompositeTimeline) this).firstWindowIndices[nextChildIndex] + ((CompositeTimeline) this).timelines[nextChildIndex].getFirstWindowIndex(shuffleModeEnabled);
        }
        // Only mode 2 wraps from the end of the last child back to the overall first window.
        if (repeatMode == 2) {
            return getFirstWindowIndex(shuffleModeEnabled);
        }
        return -1;
    }

    @Override
    public final Period getPeriod(int periodIndex, Period period, boolean setIds) {
        // Same lookup as for windows, using period offsets. E.g. offsets [0,2,5] and period 3 give
        // child 1 with local period 1.
        int childIndex = Util.binarySearchFloor(((CompositeTimeline) this).firstPeriodIndices, periodIndex + 1, false, false);
        int firstWindow = ((CompositeTimeline) this).firstWindowIndices[childIndex];
        int firstPeriod = ((CompositeTimeline) this).firstPeriodIndices[childIndex];

        ((CompositeTimeline) this).timelines[childIndex].getPeriod(periodIndex - firstPeriod, period, setIds);
        // The child filled in its own window index; this shifts it into the global numbering.
        period.windowIndex += firstWindow;
        if (setIds) {
            Object childPeriodUid = period.uid;
            Objects.requireNonNull(childPeriodUid);
            // Pairs the child uid with the child's period uid so equal uids in two children stay
            // distinct.
            period.uid = Pair.create(((CompositeTimeline) this).uids[childIndex], childPeriodUid);
        }
        return period;
    }

    @Override
    public final Period getPeriodByUid(Object periodUid, Period period) {
        // Precondition: periodUid is a Pair produced by this timeline whose child uid is known.
        Pair pair = (Pair) periodUid;
        Object childUid = pair.first;

        Object childPeriodUid = pair.second;
        Integer index = ((CompositeTimeline) this).childIndexByUid.get(childUid);
        int childIndex;
        if (index == null) {
            childIndex = -1;
        } else {
            childIndex = index;
        }
        int firstWindow = ((CompositeTimeline) this).firstWindowIndices[childIndex];

        ((CompositeTimeline) this).timelines[childIndex].getPeriodByUid(childPeriodUid, period);
        period.windowIndex += firstWindow;
        // The caller's combined uid replaces the child's inner uid that the child wrote.
        period.uid = periodUid;
        return period;
    }

    @Override
    public int getPreviousWindowIndex(int windowIndex, int repeatMode, boolean shuffleModeEnabled) {
        if (this.isAtomic) {
            repeatMode = repeatMode == 1 ? 2 : repeatMode;
            shuffleModeEnabled = false;
        }
        int childIndex;

        int firstWindowIndexInChild;
        childIndex = Util.binarySearchFloor(((CompositeTimeline) this).firstWindowIndices, windowIndex + 1, false, false);
        firstWindowIndexInChild = ((CompositeTimeline) this).firstWindowIndices[childIndex];

        // As in getNextWindowIndex, the child never wraps; for mode 2, wrapping to the overall
        // last window is done below.
        int previousIndexInChild = ((CompositeTimeline) this).timelines[childIndex].getPreviousWindowIndex(windowIndex - firstWindowIndexInChild, repeatMode != 2 ? repeatMode : 0, shuffleModeEnabled);
        if (previousIndexInChild != -1) {
            return firstWindowIndexInChild + previousIndexInChild;
        }
        int previousChildIndex = getPreviousIndex(childIndex, shuffleModeEnabled);
        while (previousChildIndex != -1 && ((CompositeTimeline) this).timelines[previousChildIndex].isEmpty()) {
            previousChildIndex = getPreviousIndex(previousChildIndex, shuffleModeEnabled);
        }
        if (previousChildIndex != -1) {
            // Enters the previous non-empty child at its last window.
            return ((CompositeTimeline) this).firstWindowIndices[previousChildIndex] + ((CompositeTimeline) this).timelines[previousChildIndex].getLastWindowIndex(shuffleModeEnabled);
        } else if (repeatMode == 2) {
            return getLastWindowIndex(shuffleModeEnabled);
        } else {
            return -1;
        }
    }

    @Override
    public final Object getUidOfPeriod(int periodIndex) {
        int childIndex = Util.binarySearchFloor(((CompositeTimeline) this).firstPeriodIndices, periodIndex + 1, false, false);
        // Builds the same Pair form that getPeriod produces when setIds is true.
        return Pair.create(((CompositeTimeline) this).uids[childIndex], ((CompositeTimeline) this).timelines[childIndex].getUidOfPeriod(periodIndex - ((CompositeTimeline) this).firstPeriodIndices[childIndex]));
    }

    @Override
    public final Window getWindow(int windowIndex, Window window, long defaultPositionProjectionUs) {
        int childIndex = Util.binarySearchFloor(((CompositeTimeline) this).firstWindowIndices, windowIndex + 1, false, false);
        int firstWindow = ((CompositeTimeline) this).firstWindowIndices[childIndex];
        int firstPeriod = ((CompositeTimeline) this).firstPeriodIndices[childIndex];
        ((CompositeTimeline) this).timelines[childIndex].getWindow(windowIndex - firstWindow, window, defaultPositionProjectionUs);
        Object childUid = ((CompositeTimeline) this).uids[childIndex];
        // A child window with the single-window placeholder uid takes the child uid alone; any
        // other uid is paired with the child uid.
        window.uid = !Window.SINGLE_WINDOW_UID.equals(window.uid) ? Pair.create(childUid, window.uid) : childUid;
        // Moves the window's period range into the global period numbering.
        window.firstPeriodIndex += firstPeriod;
        window.lastPeriodIndex += firstPeriod;
        return window;
    }

    public final int getNextIndex(int i, boolean shuffleModeEnabled) {
        // Without shuffle, children go in index order and -1 follows the last child; with shuffle,
        // shuffleOrder decides. getPreviousIndex below works the same way backwards.
        return shuffleModeEnabled ? this.shuffleOrder.getNextIndex(i) : i < this.childCount - 1 ? i + 1 : -1;
    }

    public final int getPreviousIndex(int i, boolean shuffleModeEnabled) {
        return shuffleModeEnabled ? this.shuffleOrder.getPreviousIndex(i) : i > 0 ? i - 1 : -1;
    }
}
