package com.bravilin.photolab;

/**
 * Whether a decoder could be reused for a new format.
 */
public final class DecoderReuseEvaluation {
}
