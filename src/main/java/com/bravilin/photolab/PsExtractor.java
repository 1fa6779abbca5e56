package com.bravilin.photolab;

/**
 * The MPEG program stream slot of ExtractorsFactoryImpl; see UnsupportedExtractor.
 */
public final class PsExtractor extends UnsupportedExtractor {
}
