package com.bravilin.photolab;

import android.net.Uri;

import java.util.List;
import java.util.Map;

/**
 * Default choice of extractors for a Uri: the factory's own list, whatever the Uri and headers.
 */
public final class ExtractorUtils {
    public static Extractor[] createExtractorsForUri(MediaExtractorFactory factory, Uri uri,
            Map<String, List<String>> responseHeaders) {
        // The Uri and headers are ignored. Every call gets the factory's full list.
        return factory.createExtractors();
    }
}
