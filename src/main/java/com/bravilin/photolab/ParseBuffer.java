package com.bravilin.photolab;

/**
 * A byte array read from position up to limit, big-endian unless the method says otherwise.
 */
public final class ParseBuffer {
    public byte[] data;
    public int position;
    public int limit;

    public ParseBuffer(int limit) {
        this.data = new byte[limit];
        this.limit = limit;
    }

    /** Makes the buffer hold limit bytes (growing it if needed) and rewinds it. */
    public void reset(int limit) {
        if (data.length < limit) {
            // Growing drops the old contents. A smaller limit reuses the array, which keeps its
            // larger length.
            data = new byte[limit];
        }
        this.limit = limit;
        this.position = 0;
    }

    public int bytesLeft() {
        return limit - position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void skipBytes(int bytes) {
        position += bytes;
    }

    public void readBytes(byte[] buffer, int offset, int length) {
        System.arraycopy(data, position, buffer, offset, length);
        position += length;
    }

    public int readUnsignedByte() {
        // The mask gives 0 to 255 rather than -128 to 127.
        return data[position++] & 0xFF;
    }

    public int readUnsignedInt24() {
        return (readUnsignedByte() << 16) | (readUnsignedByte() << 8) | readUnsignedByte();
    }

    public int readInt() {
        // Signed result: bytes FF FF FF FE give -2; readUnsignedInt turns that into 4294967294.
        return (readUnsignedByte() << 24) | readUnsignedInt24();
    }

    public long readUnsignedInt() {
        return readInt() & 0xFFFFFFFFL;
    }

    public long readLittleEndianUnsignedInt() {
        // The top byte is widened to long before the shift, so results above 0x7FFFFFFF stay
        // positive.
        return (readUnsignedByte() | (readUnsignedByte() << 8) | (readUnsignedByte() << 16)
                | ((long) readUnsignedByte() << 24));
    }

    /** Reads four bytes of which only the low seven bits count (ID3 sizes). */
    public int readSynchSafeInt() {
        // Example: bytes 00 00 02 01 give 2 * 128 + 1 = 257.
        return (readUnsignedByte() << 21) | (readUnsignedByte() << 14) | (readUnsignedByte() << 7)
                | readUnsignedByte();
    }
}
