/*
 * Shuts down each cached entry: the entry's value map is locked while its Closeable values are
 * closed, then the entry is released. The cache map is cleared last.
 */
package com.bravilin.photolab;

import java.io.Closeable;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class ResourceCache {
    public final HashMap<String, CacheEntry> caches = new HashMap<>();

    public final void closeAll() {
        for (CacheEntry entry : caches.values()) {
            Map<String, Object> map = entry.values;
            if (map != null) {
                synchronized (map) {
                    for (Object value : entry.values.values()) {
                        if (value instanceof Closeable) {
                            try {
                                ((Closeable) value).close();
                            } catch (IOException e) {
                                // A failed close ends the loop, so later entries are neither
                                // closed nor released and the map is not cleared.
                                throw new RuntimeException(e);
                            }
                        }
                    }
                }
            }
            entry.release();
        }
        caches.clear();
    }
}
