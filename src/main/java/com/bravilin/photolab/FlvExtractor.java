package com.bravilin.photolab;

/**
 * The FLV slot of ExtractorsFactoryImpl; see UnsupportedExtractor.
 */
public final class FlvExtractor extends UnsupportedExtractor {
}
