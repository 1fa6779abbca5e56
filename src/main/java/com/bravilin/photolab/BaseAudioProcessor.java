package com.bravilin.photolab;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * AudioProcessor with one reusable output buffer and the input format that a subclass's configure
 * keeps. The on* hooks let a subclass react to flush, end of stream and reset.
 */
public abstract class BaseAudioProcessor implements AudioProcessor {
    public static final ByteBuffer EMPTY_BUFFER = ByteBuffer.allocateDirect(0).order(ByteOrder.nativeOrder());
    public AudioFormat audioFormat = AudioFormat.NOT_SET;
    public ByteBuffer buffer = EMPTY_BUFFER;
    public ByteBuffer outputBuffer = EMPTY_BUFFER;
    public boolean inputEnded;

    @Override
    public ByteBuffer getOutput() {
        // Hands over the pending output only once; the next call returns EMPTY_BUFFER until new
        // output is set.
        ByteBuffer output = outputBuffer;
        outputBuffer = EMPTY_BUFFER;
        return output;
    }

    @Override
    public boolean isEnded() {
        // Ended only when input has ended and the last output has been taken by getOutput.
        return inputEnded && outputBuffer == EMPTY_BUFFER;
    }

    /** Returns an empty buffer of at least count bytes that becomes the next output. */
    public final ByteBuffer replaceOutputBuffer(int count) {
        // The buffer is reused when it is large enough and only ever grows. clear resets position
        // and limit, so old contents count as empty.
        if (buffer.capacity() < count) {
            buffer = ByteBuffer.allocateDirect(count).order(ByteOrder.nativeOrder());
        } else {
            buffer.clear();
        }
        outputBuffer = buffer;
        return buffer;
    }

    public void onQueueEndOfStream() {
    }

    public void onFlush() {
    }

    public void onReset() {
    }
}
