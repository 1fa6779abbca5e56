package com.bravilin.photolab;

/**
 * Receives one track's format, sample bytes and per-sample metadata.
 */
public interface TrackOutput {
    void format(Format format);

    /**
     * length counts the bytes of sample data taken from data.
     */
    void sampleData(ParseBuffer data, int length);

    /** encryptionKey is null for a clear sample. */
    void sampleMetadata(long timeUs, int flags, int size, int offset, byte[] encryptionKey);
}
