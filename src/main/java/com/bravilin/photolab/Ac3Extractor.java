package com.bravilin.photolab;

/**
 * The AC-3 slot of ExtractorsFactoryImpl; see UnsupportedExtractor.
 */
public final class Ac3Extractor extends UnsupportedExtractor {
}
