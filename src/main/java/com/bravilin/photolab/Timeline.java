/*
 * Abstract timeline of windows and periods: subclasses supply counts, lookups and uids, while the
 * base class derives the first, last, next and previous window from the window count alone, in
 * index order, without using the shuffle flag. An empty timeline has first and last window -1.
 */
package com.bravilin.photolab;

/**
 * A playlist's structure: windows (items) made of periods. Repeat modes: 0 off, 1 one, 2 all.
 */
public abstract class Timeline {
    public abstract int getWindowCount();

    public abstract int getPeriodCount();

    public abstract Window getWindow(int windowIndex, Window window, long defaultPositionProjectionUs);

    public abstract Period getPeriod(int periodIndex, Period period, boolean setIds);

    public abstract int getIndexOfPeriod(Object uid);

    public abstract Object getUidOfPeriod(int periodIndex);

    public boolean isEmpty() {
        return getWindowCount() == 0;
    }

    public int getFirstWindowIndex(boolean shuffleModeEnabled) {
        return isEmpty() ? -1 : 0;
    }

    public int getLastWindowIndex(boolean shuffleModeEnabled) {
        return isEmpty() ? -1 : getWindowCount() - 1;
    }

    public int getNextWindowIndex(int windowIndex, int repeatMode, boolean shuffleModeEnabled) {
        // Repeat one stays on the given window, even at either end.
        if (repeatMode == 1) {
            return windowIndex;
        }
        // At the last window repeat all wraps: with 3 windows, next of 2 is 0 in mode 2 and -1 in
        // mode 0.
        if (windowIndex == getLastWindowIndex(shuffleModeEnabled)) {
            return repeatMode == 2 ? getFirstWindowIndex(shuffleModeEnabled) : -1;
        }
        return windowIndex + 1;
    }

    public int getPreviousWindowIndex(int windowIndex, int repeatMode, boolean shuffleModeEnabled) {
        if (repeatMode == 1) {
            return windowIndex;
        }
        // Mirror of the next case: with 3 windows, previous of 0 is 2 in mode 2 and -1 otherwise.
        if (windowIndex == getFirstWindowIndex(shuffleModeEnabled)) {
            return repeatMode == 2 ? getLastWindowIndex(shuffleModeEnabled) : -1;
        }
        return windowIndex - 1;
    }

    public Period getPeriodByUid(Object periodUid, Period period) {
        return getPeriod(getIndexOfPeriod(periodUid), period, true);
    }

    public static final class Period {
        public Object uid;
        public int windowIndex;
    }

    public static final class Window {
        /** The uid of the only window of a single-window timeline. */
        public static final Object SINGLE_WINDOW_UID = new Object();
        /**
         * Keeps the shared single-window uid until a subclass assigns another.
         */
        public Object uid = SINGLE_WINDOW_UID;
        public int firstPeriodIndex;
        public int lastPeriodIndex;
    }
}
