package com.bravilin.photolab;

/**
 * The MPEG transport stream slot of ExtractorsFactoryImpl; see UnsupportedExtractor.
 */
public final class TsExtractor extends UnsupportedExtractor {
    /**
     * The arguments are accepted and ignored. The instance never reads media.
     */
    public TsExtractor(int mode, int flags, int bufferSize) {
    }
}
