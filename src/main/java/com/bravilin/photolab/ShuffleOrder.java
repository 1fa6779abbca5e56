package com.bravilin.photolab;

/**
 * Order in which the items of a playlist are played when shuffle is on; -1 means none.
 */
public interface ShuffleOrder {
    int getLength();

    /**
     * Index after the given one in shuffle order, or -1 at the end.
     */
    int getNextIndex(int index);

    int getPreviousIndex(int index);

    int getFirstIndex();

    int getLastIndex();
}
