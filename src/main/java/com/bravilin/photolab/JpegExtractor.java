package com.bravilin.photolab;

/**
 * The JPEG (motion photo) slot of ExtractorsFactoryImpl; see UnsupportedExtractor.
 */
public final class JpegExtractor extends UnsupportedExtractor {
}
