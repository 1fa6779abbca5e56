package com.bravilin.photolab;

import java.io.IOException;

/**
 * Renders media read from a {@link SampleStream}.
 */
public interface Renderer extends Player.Listener {

    /**
     * Reports whether the stream now being consumed is the last one the renderer will be given.
     */
    boolean isCurrentStreamFinal();

    /**
     * Counterpart of enable; the renderer stops consuming its stream once this returns.
     */
    void disable();

    /**
     * Indicates that the renderer has read the entire stream.
     *
     * @return true if the renderer has finished reading.
     */
    boolean hasReadStreamToEnd();

    /**
     * Replaces the stream being consumed by the renderer.
     *
     * @param formats           The enabled formats.
     * @param stream            The new stream.
     * @param startPositionUs   The start position of the new stream in renderer time (microseconds).
     * @param offsetUs          The offset that should be added to the new stream timestamps to convert them
     *                          to renderer time (microseconds).
     */
    void replaceStream(Format[] formats, SampleStream stream, long startPositionUs, long offsetUs)
            throws CodedException;

    /**
     * Final teardown of the renderer; callers should not use the instance afterwards.
     */
    void release();

    /**
     * Returns a name for this renderer.
     */
    String getName();

    /**
     * @return The current state of the renderer.
     */
    int getState();

    /**
     * Returns the track type that the renderer handles.
     */
    int getTrackType();

    /**
     * Returns the clock this renderer supplies for playback position, if it supplies one.
     */
    MediaClock getMediaClock();

    /**
     * Returns whether the renderer is ready.
     */
    boolean isReady();

    /**
     * Sets the playback speed.
     *
     * @param currentPlaybackSpeed The current playback speed.
     * @param targetPlaybackSpeed  At which speed to actually play back at.
     * @throws PlaybackException If an error occurs setting the playback speed.
     */
    void setPlaybackSpeed(float currentPlaybackSpeed, float targetPlaybackSpeed)
            throws CodedException;

    /**
     * Enables the renderer to consume from the specified {@link SampleStream}.
     *
     * @param configuration       The renderer configuration.
     * @param formats             The enabled formats.
     * @param stream              The {@link SampleStream} from which the renderer should consume.
     * @param positionUs          The player's current position.
     * @param joining             Whether this renderer is being enabled to join an ongoing
     *                            playback.
     * @param mayRenderStartOfStream Whether this renderer is allowed to render the start of the stream.
     * @param startPositionUs     The start position of the stream in renderer time (microseconds).
     * @param offsetUs            The offset that should be added to the stream timestamps to convert them to
     *                            renderer time (microseconds).
     * @throws PlaybackException If an error occurs enabling the renderer.
     */
    void enable(
            RendererConfiguration configuration,
            Format[] formats,
            SampleStream stream,
            long positionUs,
            boolean joining,
            boolean mayRenderStartOfStream,
            long startPositionUs,
            long offsetUs)
            throws CodedException;

    /**
     * Starts the renderer.
     *
     * @throws PlaybackException If an error occurs starting the renderer.
     */
    void start() throws CodedException;

    /**
     * Renders the media.
     *
     * @param positionUs The playback position in microseconds, measured at the start of the current
     *                   iteration of the rendering loop.
     * @param elapsedRealtimeUs elapsedRealtime in microseconds, measured at the start of the current
     *     iteration of the rendering loop.
     * @throws PlaybackException If an error occurs making progress.
     */
    void render(long positionUs, long elapsedRealtimeUs) throws CodedException;

    /**
     * Returns the {@link SampleStream} being consumed.
     */
    SampleStream getStream();

    /**
     * Throws an error that's preventing the renderer from reading from its {@link SampleStream}.
     *
     * @throws IOException The underlying error.
     */
    void maybeThrowStreamError() throws IOException;

    /** Returns the position in microseconds up to which the stream has been read. */
    long getReadingPositionUs();

    /**
     * Resets the renderer's position to the specified value.
     *
     * @param positionUs The position in microseconds at which playback should resume.
     * @throws PlaybackException If an error occurs resetting the renderer's position.
     */
    void resetPosition(long positionUs) throws CodedException;

    /** Resets the renderer's internal state. */
    void reset();

    /**
     * Returns whether the renderer has ended.
     */
    boolean isEnded();

    /**
     * Sets the index of this renderer within the player.
     *
     * @param index The renderer index within the player.
     */
    void setIndex(int index);

    /**
     * Stops the renderer.
     */
    void stop();

    /**
     * Returns a SampleQueue under the capabilities name; callers get a queue object, not a flag
     * set.
     */
    SampleQueue getCapabilities();

    /** A listener for {@link Renderer} events. */
    interface EventListener {
        /**
         * Called when the renderer becomes ready.
         */
        void onReady();
        /**
         * Receives the new offset, in microseconds, added to stream timestamps to give renderer
         * time.
         */
        void onOffsetChanged(long offsetUs);
    }
}
