package com.bravilin.photolab;

/**
 * Describes the media source a load event came from.
 */
public final class SourceInfo {
}
