package com.bravilin.photolab;

/**
 * Messages handed to each listener in turn.
 */
public interface HandlerWrapper {
    interface Message {
        void onComplete(Object listener);
    }
}
