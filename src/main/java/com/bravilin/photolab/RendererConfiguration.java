package com.bravilin.photolab;

/**
 * Configuration a Renderer is enabled with.
 */
public final class RendererConfiguration {
}
