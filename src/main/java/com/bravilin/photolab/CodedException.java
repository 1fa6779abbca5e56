/*
 * An exception with a cause that also carries an integer code and a long timestamp, both set once
 * in the constructor.
 */
package com.bravilin.photolab;

public class CodedException extends Exception {
    public final int code;
    public final long timestamp;

    public CodedException(String message, Throwable cause, int code, long timestamp) {
        super(message, cause);
        this.code = code;
        this.timestamp = timestamp;
    }
}
