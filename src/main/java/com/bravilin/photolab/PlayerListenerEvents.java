package com.bravilin.photolab;

/**
 * Listener events of the player: a Consumer is one event, delivered to each listener in turn.
 */
public interface PlayerListenerEvents {
    interface Consumer {
        /**
         * listener is untyped; PositionDiscontinuityConsumer casts it to Playback.
         */
        void invoke(Object listener);
    }
}
