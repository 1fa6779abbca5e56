package com.bravilin.photolab;

import java.io.IOException;

/**
 * Extractor of a container format that this app does not read: sniff never recognises the
 * input, so whoever tries the extractors moves on to the next one.
 */
public abstract class UnsupportedExtractor implements Extractor {
    @Override
    public boolean sniff(ExtractorInput input) throws IOException {
        return false;
    }

    /**
     * init, seek and release keep no state, so they do nothing.
     */
    @Override
    public void init(ExtractorOutput output) {
    }

    @Override
    public int read(ExtractorInput input, PositionHolder seekPosition) throws IOException {
        // Reading always fails with an IOException naming the subclass, e.g. "WavExtractor does
        // not read media".
        throw new IOException(getClass().getSimpleName() + " does not read media");
    }

    @Override
    public void seek(long position, long timeUs) {
    }

    @Override
    public void release() {
    }
}
