package com.bravilin.photolab;

import java.util.Iterator;
import java.util.Set;

/**
 * Walks a source iterator and yields only the elements contained in the outer filter's set
 * (the intersection of the two).
 */
public class FilteredIterator<T> extends LookaheadIterator<T> {
    public final Iterator<T> iterator;
    public final Filter outer;

    public FilteredIterator(Iterator<T> iterator, Set<?> filterSet) {
        this.iterator = iterator;
        // filterSet is kept by reference, not copied, so later changes to the caller's set reach
        // outer.
        this.outer = new Filter(filterSet);
    }

    public static class Filter {
        public final Set<?> filterSet;

        public Filter(Set<?> filterSet) {
            this.filterSet = filterSet;
        }
    }
}
