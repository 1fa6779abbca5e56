package com.bravilin.photolab;

import java.io.EOFException;
import java.io.IOException;

/**
 * Argument and state checks and a quiet peek for the extractors.
 */
public final class ExtractorHelpers {
    /**
     * Throws an IllegalArgumentException with no message when the expression is false.
     */
    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Returns the reference so the check can wrap an expression inline.
     */
    public static <T> T checkStateNotNull(T reference) {
        if (reference == null) {
            throw new IllegalStateException();
        }
        return reference;
    }

    /** Peeks length bytes; at the end of input returns false when allowed, else throws. */
    public static boolean peekFullyQuietly(ExtractorInput input, byte[] output, int offset, int length,
            boolean allowEndOfInput) throws IOException {
        try {
            input.peekFully(output, offset, length);
            return true;
        } catch (EOFException e) {
            // Only EOFException is handled. Other IOExceptions always propagate.
            if (allowEndOfInput) {
                return false;
            }
            throw e;
        }
    }
}
