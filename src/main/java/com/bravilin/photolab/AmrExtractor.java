package com.bravilin.photolab;

/**
 * The AMR slot of ExtractorsFactoryImpl; see UnsupportedExtractor.
 */
public final class AmrExtractor extends UnsupportedExtractor {
    /**
     * The flags argument is neither stored nor used.
     */
    public AmrExtractor(int flags) {
    }
}
