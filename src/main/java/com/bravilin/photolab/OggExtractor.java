package com.bravilin.photolab;

/**
 * The Ogg slot of ExtractorsFactoryImpl; see UnsupportedExtractor.
 */
public final class OggExtractor extends UnsupportedExtractor {
}
