/*
 * Wraps a SourceReader so callers can look ahead at bytes without consuming them, and then either
 * consume or skip them. Bytes fetched ahead sit at the front of peekBuffer: bufferPosition is the
 * peek cursor within them and bufferLimit is how many are held. The read and skip methods take
 * bytes from that buffer first and go to the stream only for the rest. Only those methods move
 * position, so the peek position is always position plus bufferPosition. Stream access goes
 * through readFromStream, which turns an early end into EOFException unless the caller allows it.
 */
package com.bravilin.photolab;

import java.io.EOFException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.Arrays;

public final class BufferedExtractorInput implements PeekableInput {
    /**
     * Count of valid bytes held at the front of peekBuffer; they have been fetched from the stream
     * but not yet consumed.
     */
    public int bufferLimit;
    /**
     * Peek cursor within the held bytes; compactBuffer and resetPeekPosition set it back to 0.
     */
    public int bufferPosition;
    public final long length;
    public byte[] peekBuffer = new byte[65536];
    /**
     * Absolute offset of the next byte to consume, starting at the value passed to the
     * constructor.
     */
    public long position;
    /**
     * Throwaway target for bytes that are skipped straight from the stream without being buffered.
     */
    public final byte[] scratchSpace = new byte[4096];
    public final SourceReader stream;

    public BufferedExtractorInput(SourceReader stream, long position, long length) {
        this.stream = stream;
        this.position = position;
        this.length = length;
    }

    /**
     * -1 is the end-of-input result of readFromStream, so it must not be added to the position.
     */
    public final void advancePosition(int bytesRead) {
        if (bytesRead != -1) {
            this.position += bytesRead;
        }
    }

    /**
     * Grows the buffer so that bytes more bytes fit after the peek cursor, copying the old
     * contents across.
     */
    public final void ensureCapacity(int bytes) {
        int required = this.bufferPosition + bytes;
        byte[] buffer = this.peekBuffer;
        if (required > buffer.length) {
            // For example, a cursor at 60000 and 10000 bytes gives required 70000, so the
            // arguments are 131072, 135536 and 594288.
            bytes = Util.constrainValue(buffer.length * 2, 65536 + required, required + 524288);
            this.peekBuffer = Arrays.copyOf(this.peekBuffer, bytes);
        }
    }

    /**
     * Returns the running total bytesAlreadyRead plus what this one stream read added, or -1 only
     * when nothing was read and allowEndOfInput is true.
     */
    public final int readFromStream(byte[] target, int offset, int count, int bytesAlreadyRead, boolean allowEndOfInput) throws IOException {
        // Thread.interrupted also clears the flag, so an interrupt surfaces once as
        // InterruptedIOException.
        if (!Thread.interrupted()) {
            int read = this.stream.read(target, offset + bytesAlreadyRead, count - bytesAlreadyRead);
            if (read != -1) {
                return bytesAlreadyRead + read;
            }
            // An end after some bytes have already arrived is always an error, because the request
            // is only partly filled.
            if (bytesAlreadyRead != 0 || !allowEndOfInput) {
                throw new EOFException();
            }
            return -1;
        }
        throw new InterruptedIOException();
    }

    @Override
    public long getLength() {
        return this.length;
    }

    @Override
    public long getPeekPosition() {
        return this.position + this.bufferPosition;
    }

    @Override
    public long getPosition() {
        return this.position;
    }

    @Override
    public int read(byte[] target, int offset, int count) throws IOException {
        int limit = this.bufferLimit;
        int bytesRead = 0;
        if (limit != 0) {
            bytesRead = Math.min(limit, count);
            System.arraycopy(this.peekBuffer, 0, target, offset, bytesRead);
            compactBuffer(bytesRead);
        }
        if (bytesRead == 0) {
            bytesRead = readFromStream(target, offset, count, 0, true);
        }
        advancePosition(bytesRead);
        return bytesRead;
    }

    @Override
    public void resetPeekPosition() {
        this.bufferPosition = 0;
    }

    @Override
    public void skipInputFully(int count) throws IOException {
        int min = Math.min(this.bufferLimit, count);
        compactBuffer(min);
        while (min < count && min != -1) {
            byte[] scratch = this.scratchSpace;
            min = readFromStream(scratch, -min, Math.min(count, scratch.length + min), min, false);
        }
        advancePosition(min);
    }

    /**
     * Moves only the peek cursor, fetching from the stream into the buffer until count unread
     * bytes lie ahead of it; position is left unchanged.
     */
    public boolean skipFullyAllowingEnd(int count, boolean allowEndOfInput) throws IOException {
        ensureCapacity(count);
        int available = this.bufferLimit - this.bufferPosition;
        while (available < count) {
            available = readFromStream(this.peekBuffer, this.bufferPosition, count, available, allowEndOfInput);
            if (available == -1) {
                return false;
            }
            this.bufferLimit = this.bufferPosition + available;
        }
        this.bufferPosition += count;
        return true;
    }

    @Override
    public boolean peekFullyAllowingEnd(byte[] target, int offset, int count, boolean allowEndOfInput) throws IOException {
        if (!skipFullyAllowingEnd(count, allowEndOfInput)) {
            return false;
        }
        // The bytes just stepped over end at the new cursor, so they start count bytes before it.
        System.arraycopy(this.peekBuffer, this.bufferPosition - count, target, offset, count);
        return true;
    }

    @Override
    public void readFully(byte[] target, int offset, int count) throws IOException {
        readFullyAllowingEnd(target, offset, count, false);
    }

    @Override
    public void peekFully(byte[] target, int offset, int count) throws IOException {
        peekFullyAllowingEnd(target, offset, count, false);
    }

    @Override
    public void skipFully(int count) throws IOException {
        skipFullyAllowingEnd(count, false);
    }

    @Override
    public int skip(int count) throws IOException {
        int skipped = Math.min(this.bufferLimit, count);
        compactBuffer(skipped);
        if (skipped == 0) {
            byte[] scratch = this.scratchSpace;
            skipped = readFromStream(scratch, 0, Math.min(count, scratch.length), 0, true);
        }
        advancePosition(skipped);
        return skipped;
    }

    // Drops consumed bytes and shrinks the buffer when it has grown far beyond what is held.
    public final void compactBuffer(int consumed) {
        this.bufferLimit -= consumed;
        this.bufferPosition = 0;
        byte[] buffer = this.peekBuffer;
        // Shrinks the array only when it is more than 524288 bytes larger than what remains: a
        // 655360-byte buffer holding 1000 bytes becomes 66536 bytes.
        byte[] newBuffer = this.bufferLimit < buffer.length - 524288 ? new byte[65536 + this.bufferLimit] : buffer;
        // Slides the unconsumed bytes to index 0, which keeps the held bytes at the front.
        System.arraycopy(buffer, consumed, newBuffer, 0, this.bufferLimit);
        this.peekBuffer = newBuffer;
    }

    @Override
    public boolean readFullyAllowingEnd(byte[] target, int offset, int count, boolean allowEndOfInput) throws IOException {
        int limit = this.bufferLimit;
        int bytesRead = 0;
        if (limit != 0) {
            bytesRead = Math.min(limit, count);
            System.arraycopy(this.peekBuffer, 0, target, offset, bytesRead);
            compactBuffer(bytesRead);
        }
        // Keeps calling the stream until count bytes have arrived, or until readFromStream reports
        // an allowed end with -1.
        while (bytesRead < count && bytesRead != -1) {
            bytesRead = readFromStream(target, offset, count, bytesRead, allowEndOfInput);
        }
        advancePosition(bytesRead);
        return bytesRead != -1;
    }

    @Override
    public int readBuffered(byte[] target, int offset, int count) throws IOException {
        // Reads through the peek buffer: bytes pass the peek cursor and are kept for a later read,
        // so position does not move.
        ensureCapacity(count);
        int limit = this.bufferLimit;
        int peekPosition = this.bufferPosition;
        int available = limit - peekPosition;
        // With nothing unread ahead of the cursor, a single stream read of up to count bytes
        // refills the buffer at the cursor.
        if (available == 0) {
            available = readFromStream(this.peekBuffer, peekPosition, count, 0, true);
            if (available == -1) {
                return -1;
            }
            this.bufferLimit += available;
        } else {
            available = Math.min(count, available);
        }
        System.arraycopy(this.peekBuffer, this.bufferPosition, target, offset, available);
        this.bufferPosition += available;
        return available;
    }
}
