package com.bravilin.photolab;

import java.util.Iterator;
import java.util.Set;

/**
 * Iterator helpers for the collection views.
 */
public class Iterators {
    /** Removes each element the iterator yields from the set; true if the set changed. */
    public static boolean removeAll(Set<?> set, Iterator<?> iterator) {
        boolean changed = false;
        while (iterator.hasNext()) {
            // Once any removal succeeds, changed stays true. A duplicate element from the iterator
            // returns false after its first removal.
            changed |= set.remove(iterator.next());
        }
        return changed;
    }
}
