package com.bravilin.photolab;

import android.os.SystemClock;

/**
 * A player error with its error code, raised from an unexpected runtime exception.
 */
public class PlayerError extends CodedException {
    public PlayerError(RuntimeException cause, int code) {
        // elapsedRealtime keeps counting through deep sleep and is not moved by wall-clock
        // changes.
        super("Unexpected runtime error", cause, code, SystemClock.elapsedRealtime());
    }

    public static PlayerError fromSource(RuntimeException cause, int code) {
        return new PlayerError(cause, code);
    }
}
