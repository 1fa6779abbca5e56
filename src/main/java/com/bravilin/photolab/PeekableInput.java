/*
 * Declares an input's length, its read and peek positions, and methods to read, peek ahead and
 * skip bytes, with variants that take an allowEndOfInput flag and return a boolean.
 */
package com.bravilin.photolab;

import java.io.IOException;

/**
 * Input read through a peek buffer: bytes peeked ahead are served again by later reads.
 */
public interface PeekableInput {
    long getLength();

    long getPosition();

    long getPeekPosition();

    int read(byte[] target, int offset, int count) throws IOException;

    int readBuffered(byte[] target, int offset, int count) throws IOException;

    void readFully(byte[] target, int offset, int count) throws IOException;

    boolean readFullyAllowingEnd(byte[] target, int offset, int count, boolean allowEndOfInput) throws IOException;

    void peekFully(byte[] target, int offset, int count) throws IOException;

    boolean peekFullyAllowingEnd(byte[] target, int offset, int count, boolean allowEndOfInput) throws IOException;

    void resetPeekPosition();

    void skipFully(int count) throws IOException;

    void skipInputFully(int count) throws IOException;

    int skip(int count) throws IOException;
}
