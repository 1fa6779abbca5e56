/*
 * Shared-instance MediaExtractorFactory that yields a single MatroskaExtractor; the URI variant
 * hands itself, the URI and the header map to ExtractorUtils.
 */
package com.bravilin.photolab;

import android.net.Uri;

import java.util.Map;

public final class MatroskaExtractorsFactory implements MediaExtractorFactory {
    public static final MatroskaExtractorsFactory INSTANCE  = new MatroskaExtractorsFactory();

    @Override
    public final Extractor[] createExtractors() {
        // A new array holding a new MatroskaExtractor is built on every call, so callers never
        // share extractor state.
        Extractor[] extractors = new Extractor[1];
        extractors[0] = new MatroskaExtractor();
        return extractors;
    }

    @Override
    public Extractor[] createExtractorsForUri(Uri uri, Map map) {
        return ExtractorUtils.createExtractorsForUri(this, uri, map);
    }
}
