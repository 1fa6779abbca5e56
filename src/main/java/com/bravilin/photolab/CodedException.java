package com.bravilin.photolab;

/**
 * An exception carrying an int code and a long timestamp along with its message and cause.
 */
public class CodedException extends Exception {
    public final int code;
    public final long timestamp;

    public CodedException(String str, Throwable th, int code, long timestamp) {
        super(str, th);
        this.code = code;
        this.timestamp = timestamp;
    }
}
