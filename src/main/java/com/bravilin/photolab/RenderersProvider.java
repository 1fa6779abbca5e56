package com.bravilin.photolab;

/**
 * Source of the renderers of a player.
 */
public interface RenderersProvider {
}
