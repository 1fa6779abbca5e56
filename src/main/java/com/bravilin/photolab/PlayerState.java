package com.bravilin.photolab;

/**
 * The player's current state: the playback state and the error, if any, that stopped it.
 */
public class PlayerState {
    public int playbackState;
    /**
     * Null until an error is stored.
     */
    public CodedException playbackError;
}
