package com.bravilin.photolab;

/**
 * The AC-4 slot of ExtractorsFactoryImpl; see UnsupportedExtractor.
 */
public final class Ac4Extractor extends UnsupportedExtractor {
}
