package com.bravilin.photolab;

/**
 * The FLAC slot of ExtractorsFactoryImpl; see UnsupportedExtractor.
 */
public final class PageExtractor extends UnsupportedExtractor {
    public PageExtractor(int flags) {
    }
}
