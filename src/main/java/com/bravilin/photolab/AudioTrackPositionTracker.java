/*
 * Tracks how far an AudioTrack has played, in frames, and converts frame counts to microseconds.
 * start binds a track, reads its sample rate and clears the wrap, offset, stop and pause state.
 * maybeSampleSyncParams then reads the 32-bit playback head and widens it to 64 bits by counting
 * wraps, with extra handling for AC3 passthrough and for a zero read on older platforms.
 * checkPlaybackStalled compares a caller's value against that position. reset drops the track, so
 * start must run again before sampling, because sampling requires a non-null track.
 */
package com.bravilin.photolab;

import android.media.AudioFormat;
import android.media.AudioTrack;
import android.os.SystemClock;

import java.lang.reflect.Method;
import java.util.Objects;

public final class AudioTrackPositionTracker {
    public final Listener listener;
    public final long[] recentLatencies;
    /**
     * Looked up by reflection in the constructor on SDK 18 and above; it stays null below that or
     * when the lookup throws NoSuchMethodException.
     */
    public Method getLatencyMethod;
    public long bufferSizeUs;
    public boolean isOutputPcm;
    public boolean needsPassthroughWorkaround;
    public AudioTrack audioTrack;

    public int frameSize;
    public int bufferSize;
    public AudioTimestampHelper audioTimestampHelper;
    public boolean needsTimestampReset;
    public int sampleRate;
    public boolean started;
    public long lastPositionFrames;
    public long lastPendingTime;
    public long pausedPlaybackHead;
    public long lastPausedHead;
    public boolean hasPendingFlush;
    public long resumeTimeUs;
    public float playbackSpeed;
    public int lastTimestampIndex;
    public long lastFrameCheckpoint;
    public long maxPlaybackHeadPosition;
    public long lastPlaybackHeadPosition;
    public long wrapCount;
    public long passthroughOffset;
    public long stopTimestampUs;
    public long stopPlaybackPosition;
    public int timestampIndexSnapshot;
    public long latestPlaybackTime;
    public long lastRawPosition;
    public long pauseTimeMs;

    private static final int PLAY_STATE_STOPPED = 1;
    private static final int PLAY_STATE_PAUSED = 2;
    /**
     * Sentinel for "not set", used by stopTimestampUs, pauseTimeMs and bufferSizeUs; start assigns
     * it to all three.
     */
    private static final long UNSET_TIMESTAMP = -9223372036854775807L;

    /**
     * Needs a non-zero sampleRate, which only start sets, so calling this before start divides by
     * zero. The result is truncated: 4800 frames at 48000 Hz gives 4800000000 / 48000 = 100000 us.
     */
    public final long framesToDurationUs(long frameCount) {
        return frameCount * 1000000L / sampleRate;
    }


    public AudioTrackPositionTracker(Listener listener) {
        this.listener = listener;
        if (Util.SDK_INT >= 18) {
            try {
                // A null argument list is treated as no parameters, so this finds the no-argument
                // getLatency.
                getLatencyMethod = AudioTrack.class.getMethod("getLatency", null);
            } catch (NoSuchMethodException e) {
                // getLatency is not available; the method stays null
            }
        }
        recentLatencies = new long[10];
    }

    /**
     * Returns the playback head as a 64-bit frame count, and updates lastRawPosition, wrapCount,
     * passthroughOffset and pauseTimeMs as it goes.
     */
    public final long maybeSampleSyncParams() {
        AudioTrack audioTrack = this.audioTrack;
        Objects.requireNonNull(audioTrack);
        long playbackHeadPosition;
        // Once a stop time is recorded, the position is extrapolated from the elapsed time instead
        // of read from the track, and capped at maxPlaybackHeadPosition. Example: stopped at frame
        // 1000, 0.5 s later at 48000 Hz, gives 1000 + 500000 * 48000 / 1000000 = 25000 frames,
        // unless the cap is lower.
        if (stopTimestampUs != UNSET_TIMESTAMP) {
            long elapsedSinceStopUs = SystemClock.elapsedRealtime() * 1000L - stopTimestampUs;
            long framesSinceStop = elapsedSinceStopUs * sampleRate / 1000000L;
            playbackHeadPosition = stopPlaybackPosition + framesSinceStop;
            return Math.min(maxPlaybackHeadPosition, playbackHeadPosition);
        } else {
            int playState = audioTrack.getPlayState();
            // A stopped track reports 0 without changing lastRawPosition or wrapCount.
            if (playState == PLAY_STATE_STOPPED) {
                return 0L;
            } else {
                long rawPlaybackHeadPosition = 0L;
                // getPlaybackHeadPosition returns a signed int; the mask keeps its low 32 bits as
                // an unsigned value, so -1 becomes 4294967295 rather than a negative position.
                rawPlaybackHeadPosition |= audioTrack.getPlaybackHeadPosition() & 4294967295L;
                if (needsPassthroughWorkaround) {
                    // With the passthrough workaround, a paused track that reads 0 saves the last
                    // raw position as an offset, so later reads continue from there instead of
                    // restarting at zero.
                    if (playState == PLAY_STATE_PAUSED && rawPlaybackHeadPosition == 0L) {
                        passthroughOffset = lastRawPosition;
                    }

                    rawPlaybackHeadPosition += passthroughOffset;
                }

                if (Util.SDK_INT <= 29) {
                    // On SDK 29 and below, a playing track that reads 0 after a positive value
                    // returns the previous position and leaves the wrap state alone. pauseTimeMs
                    // records only the first such read, and any other read clears it.
                    if (rawPlaybackHeadPosition == 0L && lastRawPosition > 0L && playState == AudioTrack.PLAYSTATE_PLAYING) {
                        if (pauseTimeMs == UNSET_TIMESTAMP) {
                            pauseTimeMs = SystemClock.elapsedRealtime();
                        }

                        return lastRawPosition;
                    }

                    pauseTimeMs = UNSET_TIMESTAMP;
                }

                // A raw value below the previous one means the 32-bit counter wrapped. Example:
                // last 4294967000, now 200, gives wrapCount 1 and a result of 200 + 4294967296 =
                // 4294967496.
                if (lastRawPosition > rawPlaybackHeadPosition) {
                    ++wrapCount;
                }

                lastRawPosition = rawPlaybackHeadPosition;
                return rawPlaybackHeadPosition + (wrapCount << 32);
            }
        }
    }

    /**
     * Returns false only when presentationTimeUs is at or below the head position and the
     * paused-passthrough case does not apply; otherwise it returns true. The second
     * maybeSampleSyncParams call samples again and can update the wrap state itself.
     */
    public boolean checkPlaybackStalled(long presentationTimeUs) {
        long headPosition = maybeSampleSyncParams();
        if (presentationTimeUs <= headPosition) {
            boolean stalledInPause = false;
            if (needsPassthroughWorkaround) {
                AudioTrack track = audioTrack;
                Objects.requireNonNull(track);
                if (track.getPlayState() == PLAY_STATE_PAUSED && maybeSampleSyncParams() == 0L) {
                    stalledInPause = true;
                }
            }

            if (!stalledInPause) {
                return false;
            }
        }

        return true;
    }

    /**
     * Clears the counters and drops the track and timestamp helper. The wrap, offset and sentinel
     * fields are reset by start instead, and sampling throws NullPointerException until start
     * binds a new track.
     */
    public void reset() {
        lastFrameCheckpoint = 0L;
        timestampIndexSnapshot = 0;
        lastTimestampIndex = 0;
        lastPositionFrames = 0L;
        latestPlaybackTime = 0L;
        pausedPlaybackHead = 0L;
        started = false;
        audioTrack = null;
        audioTimestampHelper = null;
    }

    /**
     * The isPassthrough argument only feeds the workaround check; isOutputPcm is set from
     * Util.isEncodingLinearPcm(encoding). bufferSizeUs is computed only when that holds,
     * otherwise UNSET_TIMESTAMP.
     * Example: 19200 bytes, 4-byte frames, 48000 Hz gives 4800 frames, 100000 us.
     */
    public void start(AudioTrack audioTrack, boolean isPassthrough, int encoding, int frameSize, int bufferSize) {
        this.audioTrack = audioTrack;
        this.frameSize = frameSize;
        this.bufferSize = bufferSize;
        audioTimestampHelper = new AudioTimestampHelper(audioTrack);
        // The sample rate must be set before bufferSizeUs is computed below, because
        // framesToDurationUs divides by it.
        sampleRate = audioTrack.getSampleRate();
        this.needsPassthroughWorkaround = isPassthrough && Util.SDK_INT < 23 && (encoding == AudioFormat.ENCODING_AC3 || encoding == AudioFormat.ENCODING_E_AC3);
        this.isOutputPcm = Util.isEncodingLinearPcm(encoding);
        bufferSizeUs = this.isOutputPcm ? framesToDurationUs(bufferSize / frameSize) : UNSET_TIMESTAMP;
        lastRawPosition = 0L;
        wrapCount = 0L;
        passthroughOffset = 0L;
        hasPendingFlush = false;
        stopTimestampUs = UNSET_TIMESTAMP;
        pauseTimeMs = UNSET_TIMESTAMP;
        lastPlaybackHeadPosition = 0L;
        lastPendingTime = 0L;
        playbackSpeed = 1.0F;
    }

    public interface Listener {
        void onUnderrun(int bufferSize, long bufferSizeMs);

        void onPositionFramesMismatch(long positionUs);

        void onSystemTimeUsMismatch(long first, long second, long third, long fourth);

        void onInvalidLatency(long latencyUs);

        void onInvalidTimestamp(long first, long second, long third, long fourth);
    }
}
