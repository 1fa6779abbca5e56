package com.bravilin.photolab;

/**
 * A source of media periods.
 */
public abstract class MediaSourceBase {
    /** Identifies a media period. */
    public static final class PeriodId {
    }
}
