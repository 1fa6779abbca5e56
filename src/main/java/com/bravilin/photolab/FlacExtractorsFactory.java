package com.bravilin.photolab;

import android.net.Uri;

import java.util.Map;

/**
 * Shared instance. Each createExtractors call returns a fresh array holding one BuiltInFlacExtractor.
 */
public final class FlacExtractorsFactory implements MediaExtractorFactory {
    /**
     * The factory holds no state, so one shared instance can serve every caller.
     */
    public static final FlacExtractorsFactory instance = new FlacExtractorsFactory();

    @Override
    public final Extractor[] createExtractors() {
        // A new extractor per call, so no two streams share one.
        return new Extractor[]{new BuiltInFlacExtractor(0)};
    }

    @Override
    public Extractor[] createExtractorsForUri(Uri uri, Map map) {
        // Delegates to ExtractorUtils, passing this factory.
        return ExtractorUtils.createExtractorsForUri(this, uri, map);
    }
}
