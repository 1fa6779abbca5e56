/*
 * Nests a generator of sequential track ids, each also given as a decimal string format id.
 */
package com.bravilin.photolab;

/**
 * Transport stream payloads.
 */
public interface TsPayloadReader {
    /** Hands out track ids firstTrackId, firstTrackId + increment, ... with matching format ids. */
    final class TrackIdGenerator {
        public final int firstTrackId;
        public final int increment;
        /**
         * -1 until the first generateNewId; before it the getters return -1 and null.
         */
        public int trackId = -1;
        public String formatId;

        public TrackIdGenerator(int firstTrackId, int increment) {
            this.firstTrackId = firstTrackId;
            this.increment = increment;
        }

        public void generateNewId() {
            // The first call gives firstTrackId and later ones add increment: with (1, 2) the ids
            // are 1, 3, 5.
            trackId = trackId == -1 ? firstTrackId : trackId + increment;
            formatId = String.valueOf(trackId);
        }

        public int getTrackId() {
            return trackId;
        }

        public String getFormatId() {
            return formatId;
        }
    }
}
