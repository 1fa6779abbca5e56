/*
 * A seek map for a stream whose bytes map linearly to time at a constant bitrate, with seek
 * targets rounded down to whole blocks after dataStart. An endPosition of -1 means the length is
 * unknown, which makes the stream unseekable and leaves the duration at a fixed sentinel.
 */
package com.bravilin.photolab;

public class ConstantBitrateSeekMap implements SeekMap {

    public final long endPosition;
    public final long dataStart;
    public final int blockSize;
    public final int bitrate;
    public final long dataLength;
    public final long durationUs;

    public ConstantBitrateSeekMap(long endPosition, long dataStart, int bitrate, int blockSize) {
        this.endPosition = endPosition;
        this.dataStart = dataStart;
        // A block size of -1 becomes 1, so seek positions are then rounded to single bytes.
        this.blockSize = blockSize == -1 ? 1 : blockSize;
        this.bitrate = bitrate;
        if (endPosition == -1) {
            this.dataLength = -1;
            this.durationUs = -9223372036854775807L;
            return;
        }
        this.dataLength = endPosition - dataStart;
        this.durationUs = bytesToDurationUs(endPosition, dataStart, bitrate);
    }

    public static long bytesToDurationUs(long position, long dataStart, int bitrate) {
        // Bits times one million, divided by bits per second, gives microseconds; positions before
        // dataStart count as zero. Example: 16000 bytes past dataStart at 128000 bit/s gives
        // 16000*8*1000000/128000 = 1000000.
        return (Math.max(0, position - dataStart) * 8 * 1000000) / bitrate;
    }

    public long getTimeUsAt(long position) {
        return bytesToDurationUs(position, this.dataStart, this.bitrate);
    }

    @Override
    public SeekMap.SeekPoints getSeekPoints(long timeUs) {
        long dataLength = this.dataLength;
        if (dataLength == -1) {
            return new SeekMap.SeekPoints(new SeekPoint(0, this.dataStart));
        }
        // Example: bitrate 128000 and timeUs 1500000 give an offset of 24000 bytes; with blockSize
        // 1000 it stays 24000, is clamped to at most dataLength - blockSize, and then dataStart is
        // added.
        long offset = (this.bitrate * timeUs) / 8000000;
        long blockSize = this.blockSize;
        long position = Util.constrainValue((offset / blockSize) * blockSize, 0, dataLength - blockSize) + this.dataStart;
        long seekTimeUs = getTimeUsAt(position);
        SeekPoint seekPoint = new SeekPoint(seekTimeUs, position);
        // A second point, one block later, is added only when the first point lands before the
        // target and another block still fits before endPosition.
        if (seekTimeUs >= timeUs || this.blockSize + position >= this.endPosition) {
            return new SeekMap.SeekPoints(seekPoint);
        }
        long secondPosition = position + this.blockSize;
        return new SeekMap.SeekPoints(seekPoint, new SeekPoint(getTimeUsAt(secondPosition), secondPosition));
    }

    @Override
    public long getDurationUs() {
        return durationUs;
    }

    @Override
    public boolean isSeekable() {
        return this.dataLength != -1;
    }
}
