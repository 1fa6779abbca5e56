package com.bravilin.photolab;

/**
 * Player callback for a fatal player error.
 */
public interface PlayerEvents {
    interface EventListener {
        /**
         * The error already carries its code.
         */
        void onPlayerError(PlayerError error);
    }
}
