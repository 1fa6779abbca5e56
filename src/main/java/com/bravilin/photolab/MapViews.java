package com.bravilin.photolab;

import java.util.Map;

/**
 * Views over a backing map.
 */
public class MapViews {
    public static class MapEntries {
        /** Entry set of one backing map; MapEntrySet defers size, emptiness and clearing to it. */
        public abstract static class BackedEntrySet<K, V> extends MapEntrySet<K, V> {
            /**
             * Kept by reference, so the set sees later changes to the map.
             */
            public final Map<K, V> map;

            public BackedEntrySet(Map<K, V> map) {
                this.map = map;
            }
        }
    }
}
