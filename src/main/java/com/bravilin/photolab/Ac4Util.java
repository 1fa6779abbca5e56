/*
 * Reads the opening fields of a sync frame from a BitReader in stream order and turns them into a
 * sample rate, a total frame length and a sample count; separately, it writes a fixed seven-byte
 * header for a sample of a given size into a ParseBuffer. Each readBits call consumes bits that
 * the next field depends on, so the order of the reads can't change.
 */
package com.bravilin.photolab;

public final class Ac4Util {

    /**
     * Looked up by a four-bit index, so values 14 and 15 fall past the end, and parseSyncFrameInfo
     * then gives a sample count of 0.
     */
    public static final int[] SAMPLE_COUNT = {2002, 2000, 1920, 1601, 1600, 1001, 1000, 960, 800, 800, 480, 400, 400, 2048};

    public static final class SyncFrameInfo {

        public final int sampleRate;
        public final int frameLength;
        public final int sampleCount;

        private SyncFrameInfo(int bitstreamVersion, int channelCount, int sampleRate, int frameLength, int sampleCount) {

            this.sampleRate = sampleRate;
            this.frameLength = frameLength;
            this.sampleCount = sampleCount;
        }
    }

    /**
     * Writes seven bytes: four fixed ones, then size as 24-bit big-endian. Example: 0x012345 gives 01
     * 23 45. Bits above 24 are lost.
     */
    public static void writeSampleHeader(int size, ParseBuffer buffer) {
        buffer.reset(7);
        byte[] data = buffer.data;
        data[0] = -84;
        data[1] = 64;
        data[2] = -1;
        data[3] = -1;
        data[4] = (byte) ((size >> 16) & 255);
        data[5] = (byte) ((size >> 8) & 255);
        data[6] = (byte) (size & 255);
    }

    public static SyncFrameInfo parseSyncFrameInfo(BitReader bitReader) {
        boolean flag;
        int channelCount;
        int syncWord = bitReader.readBits(16);
        int sizeField = bitReader.readBits(16);
        int headerSize = 7;
        int frameSize;
        // Example: sizeField 65535 followed by a 24-bit 5000 gives headerSize 7 and totalSize
        // 5007; sizeField 300 gives headerSize 4 and totalSize 304, or 306 when syncWord is 44097.
        if (sizeField == 65535) {
            frameSize = bitReader.readBits(24);
        } else {
            headerSize = 4;
            frameSize = sizeField;
        }
        int totalSize = frameSize + headerSize;
        if (syncWord == 44097) {
            totalSize += 2;
        }
        int version = bitReader.readBits(2);
        if (version == 3) {
            // Variable-length value: two bits per step, continued while the flag bit is set.
            int extra = 0;
            while (true) {
                // Example: two-bit value 1 with the flag set makes extra (1+1)<<2 = 8, then
                // two-bit value 2 with the flag clear gives value 10, so version 3 becomes 13.
                int value = bitReader.readBits(2) + extra;
                if (!bitReader.readBit()) {
                    version += value;
                    break;
                }
                extra = (value + 1) << 2;
            }
        }

        int sequenceCounter = bitReader.readBits(10);
        flag = bitReader.readBit();
        // These bits are read only to advance the reader; none of their values is kept.
        if (flag) {

            if (bitReader.readBits(3) > 0) {
                bitReader.skipBits(2);
            }
        }
        flag = bitReader.readBit();
        int sampleRate;
        if (flag) {
            sampleRate = 48000;
            channelCount = 2;
        } else {
            sampleRate = 44100;
            channelCount = 2;
        }
        int frameRateIndex = bitReader.readBits(4);
        int sampleCount;
        if (sampleRate == 44100 && frameRateIndex == 13) {
            sampleCount = SAMPLE_COUNT[frameRateIndex];
        } else if (sampleRate == 48000 && frameRateIndex < SAMPLE_COUNT.length) {
            sampleCount = SAMPLE_COUNT[frameRateIndex];
            // Depending on sequenceCounter mod 5, one extra sample is added at indices 3, 8 or 11.
            switch (sequenceCounter % 5) {
                case 1:
                case 3:
                    if (frameRateIndex == 3 || frameRateIndex == 8) {
                        sampleCount++;
                    }
                    break;
                case 2:
                    if (frameRateIndex == 8 || frameRateIndex == 11) {
                        sampleCount++;
                    }
                    break;
                case 4:
                    if (frameRateIndex == 3 || frameRateIndex == 8 || frameRateIndex == 11) {
                        sampleCount++;
                    }
                    break;
                default:
                    break;
            }
        } else {
            sampleCount = 0;
        }
        return new SyncFrameInfo(version, channelCount, sampleRate, totalSize, sampleCount);
    }
}
