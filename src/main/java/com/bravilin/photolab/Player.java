package com.bravilin.photolab;

/**
 * Player callbacks: Listener is the base type of player components, PlayerEventListener is told
 * of playback state changes.
 */
public interface Player {
    interface Listener {
    }

    interface PlayerEventListener {
        void onPlaybackStateChanged(int playbackState);
    }
}
