package com.bravilin.photolab;

/**
 * The FLAC slot of ExtractorsFactoryImpl; see UnsupportedExtractor.
 */
public final class BuiltInFlacExtractor extends UnsupportedExtractor {
    /**
     * The flags are ignored; it behaves as UnsupportedExtractor does.
     */
    public BuiltInFlacExtractor(int flags) {
    }
}
