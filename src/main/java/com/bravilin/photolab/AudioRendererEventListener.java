/*
 * Callback contract for audio renderer events: playback position, decoder lifecycle, decoder and
 * sink errors, underruns, format changes and silence skipping. It also holds a small dispatcher
 * that pairs an optional listener with the Handler used to post tasks.
 */
package com.bravilin.photolab;

import android.os.Handler;

import androidx.annotation.Nullable;

import java.util.Objects;

public interface AudioRendererEventListener {
    void onAudioPositionAdvancing(long positionUs);

    void onDecoderError(Exception decoderException);

    @Deprecated
    void onInputFormatChangedLegacy(Format format);

    /**
     * bufferSize and bufferSizeMs describe the sink buffer; elapsedSinceLastFeedMs is the time
     * since data was last written to it.
     */
    void onAudioUnderrun(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs);

    void onAudioSinkError(Exception audioSinkError);

    void onSkipSilenceChanged(boolean skipSilenceEnabled);

    void onDecoderEnabled(DecoderCounters decoderCounters);

    void onDecoderDisabled(DecoderCounters decoderCounters);

    void onDecoderCreated(String decoderName);

    void onDecoderInitialized(String decoderName,
                              long initializedTimestampMs,
                              long initializationDurationMs);

    void onInputFormatChanged(Format format,
                              DecoderReuseEvaluation decoderReuseEvaluation);

    final class EventDispatcher {
        @SuppressWarnings("NullAway")
        public final Handler handler;
        @Nullable
        public final AudioRendererEventListener listener;

        public EventDispatcher(
                @Nullable Handler handler, @Nullable AudioRendererEventListener listener) {
            // A handler is required only when a listener is given. With a null listener the
            // handler is stored as null even if one was passed, so the dispatch method posts
            // nothing.
            this.handler = listener != null ? Objects.requireNonNull(handler) : null;
            this.listener = listener;
        }

        public void dispatchDecoderCounters(DecoderCounters decoderCounters) {
            // Entering the counters' monitor waits for any other thread that holds it, so the task
            // is posted only after that thread releases the counters.
            synchronized (decoderCounters) {
                // Do nothing.
            }
            if (handler != null) {
                // The task runs on the handler's thread and receives both this dispatcher and the
                // counters.
                handler.post(new DecoderDisabledTask(this, decoderCounters));
            }
        }
    }
}
