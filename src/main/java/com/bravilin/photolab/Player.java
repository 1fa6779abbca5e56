package com.bravilin.photolab;

/**
 * Player callbacks: Listener is the base type of player components, PlayerEventListener is told
 * of playback state changes, errors and position discontinuities.
 */
public interface Player {
    interface Listener {
    }

    interface PlayerEventListener {
        void onPlaybackStateChanged(int playbackState);

        /**
         * The error is a CodedException, which carries a code.
         */
        void onPlayerErrorChanged(CodedException error);

        void onPositionDiscontinuity(int reason);

        /**
         * Same event as the overload above, with the old and new positions added.
         */
        void onPositionDiscontinuity(PositionInfo oldPosition, PositionInfo newPosition, int reason);
    }

    /** A playback position: the window and the position in it. */
    final class PositionInfo {
    }
}
