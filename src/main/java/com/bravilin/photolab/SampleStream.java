package com.bravilin.photolab;

/**
 * Stream of media samples a Renderer consumes.
 */
public interface SampleStream {
}
