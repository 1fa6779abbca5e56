package com.bravilin.photolab;

/**
 * The Matroska and WebM slot of ExtractorsFactoryImpl; see UnsupportedExtractor.
 */
public final class MatroskaExtractor extends UnsupportedExtractor {
    public MatroskaExtractor() {
    }

    /**
     * flags is ignored, so both constructors build the same extractor.
     */
    public MatroskaExtractor(int flags) {
    }
}
