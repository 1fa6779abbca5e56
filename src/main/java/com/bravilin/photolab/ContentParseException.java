package com.bravilin.photolab;

import java.io.IOException;

/**
 * Media data that could not be parsed; contentIsMalformed says whether the data itself is bad.
 */
public class ContentParseException extends IOException {
    public ContentParseException(String message, Throwable cause, boolean contentIsMalformed, int dataType) {
        super(message, cause);
    }

    /** A malformed container. */
    public static ContentParseException create(String message) {
        // Leaves the cause null; callers that have a cause use the constructor.
        return new ContentParseException(message, null, true, 1);
    }
}
