package com.bravilin.photolab;

/**
 * The MP3 slot of ExtractorsFactoryImpl; see UnsupportedExtractor.
 */
public final class Mp3Extractor extends UnsupportedExtractor {
    /**
     * flags is ignored, and every instance is the same.
     */
    public Mp3Extractor(int flags) {
    }
}
