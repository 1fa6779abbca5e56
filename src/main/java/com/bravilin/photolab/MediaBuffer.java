package com.bravilin.photolab;

/**
 * Base of the buffers passed to and from decoders.
 */
public abstract class MediaBuffer {
}
