package com.bravilin.photolab;

import android.net.Uri;

import java.util.List;
import java.util.Map;

/**
 * Supplies extractor arrays, either a default set or one chosen from a URI and its response
 * headers.
 */
public interface MediaExtractorFactory {

    /**
     * Gets the default extractor list.
     *
     * @return an array of default extractors.
     */
    Extractor[] createExtractors();

    /**
     * Gets the extractor list for a given URI and response headers.
     *
     * @param uri URI specifying the resource being extracted from.
     * @param responseHeaders Map of response headers.
     * @return an array of extractors.
     */
    Extractor[] createExtractorsForUri(
            Uri uri,
            Map<String, List<String>> responseHeaders);
}
