package com.bravilin.photolab;

import java.nio.ByteBuffer;

/**
 * Processes PCM audio: configure with the input format, queue input, take the output.
 */
public interface AudioProcessor {
    AudioFormat configure(AudioFormat inputAudioFormat) throws UnhandledAudioFormatException;

    void queueInput(ByteBuffer inputBuffer);

    ByteBuffer getOutput();

    boolean isEnded();

    /** Channel count and encoding (android.media.AudioFormat ENCODING_*). */
    final class AudioFormat {
        /**
         * With encoding -1, bytesPerFrame is also -1.
         */
        public static final AudioFormat NOT_SET = new AudioFormat(-1, -1);
        public final int encoding;
        /** Bytes per PCM frame, -1 for other encodings. */
        public final int bytesPerFrame;

        /**
         * channelCount is used only to compute bytesPerFrame and is not stored.
         */
        public AudioFormat(int channelCount, int encoding) {
            this.encoding = encoding;
            // Encodings 3, 2 and 21 take 1, 2 and 3 bytes per sample, and 4 or 22 take 4; any
            // other encoding gives -1.
            int bytesPerSample = encoding == 3 ? 1 : encoding == 2 ? 2 : encoding == 21 ? 3 : encoding == 4 || encoding == 22 ? 4 : -1;
            // Example: encoding 2 with 2 channels gives 4 bytes per frame.
            this.bytesPerFrame = bytesPerSample == -1 ? -1 : bytesPerSample * channelCount;
        }
    }

    final class UnhandledAudioFormatException extends Exception {
        public UnhandledAudioFormatException(AudioFormat inputAudioFormat) {
            super("Unhandled format: encoding " + inputAudioFormat.encoding);
        }
    }
}
