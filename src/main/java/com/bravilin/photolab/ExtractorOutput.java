package com.bravilin.photolab;

/**
 * Receives what an extractor finds: one TrackOutput per track, then the end of tracks and the
 * seek map.
 */
public interface ExtractorOutput {
    TrackOutput track(int id, int type);

    /**
     * Signals that no further track calls follow.
     */
    void endTracks();

    void seekMap(SeekMap seekMap);
}
