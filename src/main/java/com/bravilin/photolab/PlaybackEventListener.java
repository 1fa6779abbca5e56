package com.bravilin.photolab;

/**
 * Told when playback fails. Factory tells when and where in the playback it happened.
 */
public interface PlaybackEventListener {
    final class Factory {
    }

    /**
     * Takes no arguments, so the error itself is not passed.
     */
    void onError();
}
