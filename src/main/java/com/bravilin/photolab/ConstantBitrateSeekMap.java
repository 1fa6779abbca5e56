package com.bravilin.photolab;

public class ConstantBitrateSeekMap implements SeekMap {

    public final long endPosition;
    public final long dataStart;
    public final int blockSize;
    public final int bitrate;
    public final long dataLength;
    public final long durationUs;

    public ConstantBitrateSeekMap(long j, long j2, int i, int i2) {
        this.endPosition = j;
        this.dataStart = j2;
        // -1 means the block size is unknown. It is treated as single bytes.
        this.blockSize = i2 == -1 ? 1 : i2;
        this.bitrate = i;
        // An unknown end (-1) makes the map unseekable, with a negative sentinel duration.
        if (j == -1) {
            this.dataLength = -1;
            this.durationUs = -9223372036854775807L;
            return;
        }
        this.dataLength = j - j2;
        this.durationUs = bytesToDurationUs(j, j2, i);
    }

    public static long bytesToDurationUs(long j, long j2, int i) {
        // bitrate must be nonzero. 16000 bytes at 128000 bits/s gives 16000*8*1e6/128000 =
        // 1,000,000 us.
        return (Math.max(0, j - j2) * 8 * 1000000) / i;
    }

    public long getTimeUsAt(long j) {
        return bytesToDurationUs(j, this.dataStart, this.bitrate);
    }

    @Override
    public SeekMap.SeekPoints getSeekPoints(long j) {
        long j2 = this.dataLength;
        if (j2 == -1) {
            return new SeekMap.SeekPoints(new SeekPoint(0, this.dataStart));
        }
        // 1,000,000 us at 128000 bits/s is 16000 bytes. The offset is rounded down to a block
        // multiple and clamped to the last block.
        long j3 = (this.bitrate * j) / 8000000;
        long j4 = this.blockSize;
        long i = Util.constrainValue((j3 / j4) * j4, 0, j2 - j4) + this.dataStart;
        long timeUsAt = getTimeUsAt(i);
        SeekPoint seekPosition = new SeekPoint(timeUsAt, i);
        // A second position is added only if this block starts before the target and another whole
        // block fits before the end.
        if (timeUsAt >= j || this.blockSize + i >= this.endPosition) {
            return new SeekMap.SeekPoints(seekPosition);
        }
        long j5 = i + ((long) this.blockSize);
        return new SeekMap.SeekPoints(seekPosition, new SeekPoint(getTimeUsAt(j5), j5));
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
