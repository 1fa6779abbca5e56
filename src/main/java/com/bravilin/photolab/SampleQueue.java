package com.bravilin.photolab;

/**
 * Queue of samples, returned by Renderer.getCapabilities.
 */
public class SampleQueue {
}
