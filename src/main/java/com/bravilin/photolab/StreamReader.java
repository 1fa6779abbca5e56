package com.bravilin.photolab;

/**
 * Reads one elementary stream of a transport stream into a track.
 */
public interface StreamReader {
    /**
     * Registers this reader's track with the output, using ids from idGenerator.
     */
    void createTracks(ExtractorOutput extractorOutput, TsPayloadReader.TrackIdGenerator idGenerator);

    void seek(long timeUs, int flags);

    void consume(ParseBuffer data);

    void reset();

    void release();
}
