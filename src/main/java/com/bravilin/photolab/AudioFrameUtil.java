/*
 * Parses the 32-bit header of an MPEG audio frame into MIME type, sample rate, channel count,
 * samples per frame and frame size in bytes. setForHeader overwrites a reusable FrameHeader and
 * reports whether the header was valid.
 */
package com.bravilin.photolab;

/**
 * MPEG audio frames.
 */
public final class AudioFrameUtil {
    public static final String[] MIME_TYPE_BY_LAYER = {"audio/mpeg-L1", "audio/mpeg-L2", "audio/mpeg"};
    public static final int[] SAMPLING_RATE_V1 = {44100, 48000, 32000};
    public static final int[] BITRATE_V1_L1 = {32, 64, 96, 128, 160, 192, 224, 256, 288, 320, 352, 384, 416, 448};
    public static final int[] BITRATE_V2_L1 = {32, 48, 56, 64, 80, 96, 112, 128, 144, 160, 176, 192, 224, 256};
    public static final int[] BITRATE_V1_L2 = {32, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 384};
    public static final int[] BITRATE_V1_L3 = {32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320};
    public static final int[] BITRATE_V2 = {8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160};

    /** The fields of one MPEG audio frame header (bit rates in the tables are in kbit/s). */
    public static final class FrameHeader {
        public String mimeType;
        public int frameSize;
        public int sampleRate;
        public int channels;
        public int samplesPerFrame;

        /** Fills the fields from a 4-byte header; false if it is not a valid MPEG audio header. */
        public boolean setForHeader(int header) {
            // Version 3 is MPEG-1, 2 MPEG-2, 0 MPEG-2.5 and 1 reserved. Layer 3 is Layer I, 2
            // Layer II and 1 Layer III.
            int version = (header >>> 19) & 3;
            int layer = (header >>> 17) & 3;
            int bitrateIndex = (header >>> 12) & 15;
            int samplingRateIndex = (header >>> 10) & 3;
            if ((header & 0xFFE00000) != 0xFFE00000 || version == 1 || layer == 0 || bitrateIndex == 0
                    || bitrateIndex == 15 || samplingRateIndex == 3) {
                return false;
            }
            mimeType = MIME_TYPE_BY_LAYER[3 - layer];
            // MPEG-2 halves and MPEG-2.5 quarters the MPEG-1 rate. Index 0 under MPEG-2 gives
            // 44100 / 2 = 22050 Hz.
            sampleRate = SAMPLING_RATE_V1[samplingRateIndex] / (version == 3 ? 1 : version == 2 ? 2 : 4);
            int padding = (header >>> 9) & 1;
            int bitrate;
            if (layer == 3) {
                samplesPerFrame = 384;
                bitrate = (version == 3 ? BITRATE_V1_L1 : BITRATE_V2_L1)[bitrateIndex - 1] * 1000;
                frameSize = (12 * bitrate / sampleRate + padding) * 4;
            } else {
                samplesPerFrame = layer == 1 && version != 3 ? 576 : 1152;
                bitrate = (version != 3 ? BITRATE_V2 : layer == 2 ? BITRATE_V1_L2 : BITRATE_V1_L3)[bitrateIndex - 1] * 1000;
                // MPEG-1 Layer III at 128 kbit/s and 44100 Hz gives 144 * 128000 / 44100 = 417
                // bytes, or 418 with padding.
                frameSize = (version != 3 && layer == 1 ? 72 : 144) * bitrate / sampleRate + padding;
            }
            // Channel mode 3 is mono; every other mode counts as two channels.
            channels = ((header >> 6) & 3) == 3 ? 1 : 2;
            return true;
        }
    }
}
