package com.bravilin.photolab;

/**
 * The WAV slot of ExtractorsFactoryImpl; see UnsupportedExtractor.
 */
public final class WavExtractor extends UnsupportedExtractor {
}
