/*
 * Entry-set view backed by a map: size, isEmpty and clear go straight to the map of the
 * MapViews.MapEntries.BackedEntrySet this instance is cast to. Bulk removal and retention first
 * try the AbstractSet versions and take their own path when those throw
 * UnsupportedOperationException.
 */
package com.bravilin.photolab;

import java.util.AbstractSet;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public abstract class MapEntrySet<K, V>  extends AbstractSet<Map.Entry<K, V>> {

    @Override
    public abstract boolean contains(Object o);

    @Override
    public boolean isEmpty() {
        return ((MapViews.MapEntries.BackedEntrySet)this).map.isEmpty();
    }

    @Override
    public boolean removeAll( Collection<?> c) {
        try {
            Objects.requireNonNull(c);
            return super.removeAll(c);
        } catch (UnsupportedOperationException e) {
            return Iterators.removeAll(this, c.iterator());
        }
    }

    @Override
    public boolean retainAll(Collection<?> c) {
            try {
                Objects.requireNonNull(c);
                return super.retainAll(c);
            } catch (UnsupportedOperationException e) {
                int size = c.size();
                int expectedSize;
                // The HashSet capacity keeps the expected keys under the 0.75 load factor: below 3
                // it is size plus one, otherwise size / 0.75 + 1, so 12 entries give 17, and sizes
                // from 2^30 up use Integer.MAX_VALUE.
                if (size < 3) {
                    if (size < 0) throw new IllegalArgumentException("expectedSize cannot be negative but was: " + size);
                    expectedSize = size + 1;
                } else if (size < 1073741824) {
                    expectedSize = (int)((float)size / 0.75F + 1.0F);
                } else {
                    expectedSize = Integer.MAX_VALUE;
                }

                Set<Object> toRetain = new HashSet(expectedSize);
                Iterator iterator = c.iterator();

                while(iterator.hasNext()) {
                    Object o = iterator.next();
                    // Only arguments this set contains are kept, and by key, so retaining through
                    // the map's key set drops every entry whose key was not collected.
                    if (this.contains(o)) {
                        toRetain.add(((Map.Entry)o).getKey());
                    }
                }

                return ((MapViews.MapEntries.BackedEntrySet)this).map.keySet().retainAll(toRetain);
            }
        }

    @Override
    public int size() {
        return ((MapViews.MapEntries.BackedEntrySet)this).map.size();
    }

    @Override
    public void clear() {
        ((MapViews.MapEntries.BackedEntrySet)this).map.clear();
    }
}
