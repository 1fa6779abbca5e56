package com.bravilin.photolab;

/**
 * Decoder counters of one renderer; readers synchronize on the instance.
 */
public final class DecoderCounters {
}
