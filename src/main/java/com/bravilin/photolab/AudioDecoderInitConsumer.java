/*
 * Event consumer whose invoke casts its argument to Playback and calls three decoder callbacks in
 * a fixed order: audio, legacy audio, then generic. Any argument that is not a Playback throws
 * ClassCastException.
 */
package com.bravilin.photolab;

public final class AudioDecoderInitConsumer
implements PlayerListenerEvents.Consumer
{
    public final Playback.Factory callback;
    public final String name;
    public final long timestamp;
    public final long duration;

    @Override
    public final void invoke(Object object)
    {
        ((Playback)object).onAudioDecoderInitialized();
        ((Playback)object).onAudioDecoderInitializedLegacy();
        ((Playback)object).onDecoderInitialized();
    }

    public AudioDecoderInitConsumer(Playback.Factory callback, String name, long timestamp, long duration)
    {
        this.callback = callback;
        this.name = name;
        this.timestamp = timestamp;
        this.duration = duration;
    }
}
