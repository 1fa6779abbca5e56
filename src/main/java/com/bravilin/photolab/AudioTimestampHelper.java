package com.bravilin.photolab;

import android.media.AudioTrack;

/**
 * Polls an AudioTrack for the timestamps of its playback.
 */
public final class AudioTimestampHelper {
    public final AudioTrack audioTrack;

    /**
     * Keeps the given track; this class does not create or release it.
     */
    public AudioTimestampHelper(AudioTrack audioTrack) {
        this.audioTrack = audioTrack;
    }
}
