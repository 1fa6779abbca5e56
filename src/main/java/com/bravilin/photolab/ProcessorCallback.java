/*
 * Casts each listener to Playback and calls onPlaybackEvent on it; a listener of any other type
 * throws ClassCastException.
 */
package com.bravilin.photolab;

public final class ProcessorCallback implements PlayerListenerEvents.Consumer {
    public final Playback.Factory callback;
    public final PlaybackParameters player;

    public ProcessorCallback(Playback.Factory callback, PlaybackParameters player) {
        this.callback = callback;
        this.player = player;
    }

    @Override
    public final void invoke(Object listener) {
        ((Playback) listener).onPlaybackEvent();
    }
}
