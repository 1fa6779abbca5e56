package com.bravilin.photolab;

/**
 * A player operation that did not finish in time; operation tells which one.
 */
public class PlayerTimeoutException extends RuntimeException {
    public PlayerTimeoutException(int operation) {
        // The message carries only the operation number.
        super("Player operation timed out: " + operation);
    }
}
