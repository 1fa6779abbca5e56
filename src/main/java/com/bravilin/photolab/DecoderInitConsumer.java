/*
 * Event consumer for decoder initialisation. Given a Playback, it calls onDecoderInitialized, then
 * onDecoderInitializedLegacy, then onTrackDecoderInitialized. The factory, key and start and end
 * times are stored as fields.
 */
package com.bravilin.photolab;

public final class DecoderInitConsumer implements PlayerListenerEvents.Consumer {
    public final Playback.Factory callback;
    public final String key;
    public final long startTime;
    public final long endTime;

    @Override // com.bravilin.photolab.PlayerListenerEvents.Consumer
    public final void invoke(Object obj) {
        // The object must be a Playback, or the cast throws ClassCastException.
        Playback playback = (Playback) obj;
        playback.onDecoderInitialized();
        playback.onDecoderInitializedLegacy();
        playback.onTrackDecoderInitialized();
    }

    public DecoderInitConsumer(Playback.Factory event, String str, long startTime, long endTime) {
        this.callback = event;
        this.key = str;
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
