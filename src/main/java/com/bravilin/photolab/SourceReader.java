package com.bravilin.photolab;

import java.io.IOException;

/**
 * Source of bytes: read returns the count read, or -1 at the end.
 */
public interface SourceReader {
    /**
     * May return fewer than length bytes; -1 means there is no more.
     */
    int read(byte[] target, int offset, int length) throws IOException;
}
