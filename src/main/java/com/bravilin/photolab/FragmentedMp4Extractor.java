package com.bravilin.photolab;

import java.util.List;

/**
 * The fragmented MP4 slot of ExtractorsFactoryImpl; see UnsupportedExtractor.
 */
public final class FragmentedMp4Extractor extends UnsupportedExtractor {
    /**
     * Every argument is ignored and none is stored.
     */
    public FragmentedMp4Extractor(int flags, Object timestampAdjuster, Object sideloadedTrack,
            List<Format> closedCaptionFormats, TrackOutput emsgTrackOutput) {
    }
}
