package com.bravilin.photolab;

/**
 * Receives playback analytics events. Factory tells when and where in the playback an event
 * happened.
 */
public interface Playback {
    /**
     * Has no members; it only serves as a type that travels with events.
     */
    final class Factory {
    }

    void onComplete();

    void onError();

    void onSkipSilenceEnabledChanged();

    void onDecoderInitialized();

    void onDecoderInitializedLegacy();

    void onTrackDecoderInitialized();

    void onPlaybackEvent();

    void onProgressEvent();

    void onRender();

    void onSeekProcessed();

    void onSessionStarted();

    void onSessionUpdated();

    void onAudioDecoderInitialized();

    void onAudioDecoderInitializedLegacy();

    /**
     * PositionDiscontinuityConsumer calls this before onPositionDiscontinuity.
     */
    void onPositionDiscontinuityLegacy();

    void onPositionDiscontinuity();

    void onTimedEvent();

    void onRefresh();

    void onViewUpdated();
}
