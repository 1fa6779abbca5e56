/*
 * Bit reader over a byte array whose cursor counts bits and only moves forward.
 */
package com.bravilin.photolab;

/**
 * Reads a byte array bit by bit, most significant bit first.
 */
public final class BitReader {
    public final byte[] data;
    public int bitPosition;

    public BitReader(byte[] data) {
        this.data = data;
    }

    public boolean readBit() {
        // bitPosition >> 3 picks the byte and & 7 picks the bit within it. Position 10 tests mask
        // 0x20 of data[1].
        boolean bit = (data[bitPosition >> 3] & (0x80 >> (bitPosition & 7))) != 0;
        bitPosition++;
        return bit;
    }

    public int readBits(int numBits) {
        int value = 0;
        for (int i = 0; i < numBits; i++) {
            value = (value << 1) | (readBit() ? 1 : 0);
        }
        return value;
    }

    public void skipBits(int numBits) {
        bitPosition += numBits;
    }
}
