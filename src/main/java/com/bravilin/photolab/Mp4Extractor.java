package com.bravilin.photolab;

/**
 * The MP4 slot of ExtractorsFactoryImpl; see UnsupportedExtractor.
 */
public final class Mp4Extractor extends UnsupportedExtractor {
    /**
     * flags is ignored, and every instance is the same.
     */
    public Mp4Extractor(int flags) {
    }
}
