package com.bravilin.photolab;

/**
 * Maps a time to the stream positions to seek to.
 */
public interface SeekMap {
    boolean isSeekable();

    long getDurationUs();

    /**
     * timeUs is in microseconds, the same unit as getDurationUs.
     */
    SeekPoints getSeekPoints(long timeUs);

    /** The seek point at or before a time and the one after it (the same one if exact). */
    final class SeekPoints {
        public final SeekPoint first;
        public final SeekPoint second;

        /**
         * An exact match stores the same object as both first and second.
         */
        public SeekPoints(SeekPoint point) {
            this(point, point);
        }

        public SeekPoints(SeekPoint first, SeekPoint second) {
            this.first = first;
            this.second = second;
        }
    }
}
