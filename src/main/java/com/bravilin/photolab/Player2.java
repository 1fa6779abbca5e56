package com.bravilin.photolab;

/**
 * Player callbacks for errors and position discontinuities.
 */
public interface Player2 {
    interface PlayerEventListener {
        void onPlayerErrorChanged(CodedException error);

        void onPositionDiscontinuity(int reason);

        void onPositionDiscontinuity(PositionInfo oldPosition, PositionInfo newPosition, int reason);
    }

    /** A playback position: the window and the position in it. */
    final class PositionInfo {
    }
}
