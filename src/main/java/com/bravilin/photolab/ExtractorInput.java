package com.bravilin.photolab;

import java.io.IOException;

/**
 * Input of an extractor: read or skip at the read position, or look ahead at the peek position
 * without consuming.
 */
public interface ExtractorInput {
    long getPosition();

    long getPeekPosition();

    void peekFully(byte[] target, int offset, int length) throws IOException;

    void advancePeekPosition(int length) throws IOException;

    /**
     * Moves the peek position back to the read position.
     */
    void resetPeekPosition();

    void skipFully(int length) throws IOException;

    /**
     * Unlike skipFully, this returns a count, so it may skip fewer than length bytes.
     */
    int skip(int length) throws IOException;
}
