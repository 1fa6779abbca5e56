package com.bravilin.photolab;

/**
 * Base of the slant layouts; their cuts are computed as straight ones.
 */
public abstract class SlantLayoutBase extends PuzzleLayout {
}
