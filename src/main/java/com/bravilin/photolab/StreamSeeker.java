package com.bravilin.photolab;

/**
 * A SeekMap that also gives the time at a byte position and where the data starts.
 */
public interface StreamSeeker extends SeekMap {
    /**
     * Maps a byte position in the stream to a time in microseconds.
     */
    long getTimeUs(long position);

    long getStartOffset();
}
