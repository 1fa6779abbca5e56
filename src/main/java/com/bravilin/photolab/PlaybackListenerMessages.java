package com.bravilin.photolab;

/**
 * Messages handed to each listener in turn.
 */
public interface PlaybackListenerMessages {
    interface Message {
        /**
         * listener is untyped; implementations cast it to the type they need.
         */
        void onComplete(Object listener);
    }
}
