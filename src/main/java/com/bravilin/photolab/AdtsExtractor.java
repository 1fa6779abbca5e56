package com.bravilin.photolab;

/**
 * The AAC in ADTS slot of ExtractorsFactoryImpl; see UnsupportedExtractor.
 */
public final class AdtsExtractor extends UnsupportedExtractor {
    /**
     * The flags argument is neither stored nor used.
     */
    public AdtsExtractor(int flags) {
    }
}
